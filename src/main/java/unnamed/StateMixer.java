/*
 * Updates a shared set of numbered state words in place by running a long, fixed sequence of AND,
 * OR, XOR and AND-NOT steps. StateMixer wraps one BitsliceState, and its process method, the
 * BlockTransform entry point, reads and overwrites that object's fields directly. Every operation
 * is bitwise, so each bit position of the words is an independent copy of the same boolean
 * circuit. Many fields act both as inputs and as reused scratch words, so the steps depend
 * strictly on their order. The result also depends on whatever values the fields held before the
 * call.
 */
package unnamed;

/**
 * Holds nothing beyond the reference to the shared words, so two mixers over the same
 * BitsliceState would act on the same fields and see each other's updates.
 */
final class StateMixer implements BlockTransform {
	/**
	 * Shared object whose numbered word fields process both reads and overwrites; the reference is
	 * fixed at construction, so every call works on the same object.
	 */
	private final BitsliceState state;

	/**
	 * Private, so only code inside this class can create a mixer; it stores the given reference as
	 * is, and the words are changed in place rather than copied.
	 */
	private StateMixer(final BitsliceState s) {
		state = s;
	}

	// Applies one fixed bitsliced boolean circuit to the shared state words; the byte arrays are not read or written here.
	@Override
	public final void process(final byte[] in, final byte[] out) {
		// The first steps fold w120 and w25 into w160 and then XOR that into w148; w148 keeps the
		// accumulated value, while w160 is scratch and is overwritten again shortly after.
		state.w160 = state.w120 ^ state.w160;
		state.w160 = state.w160 ^ state.w25;
		state.w148 = state.w160 ^ state.w148;
		state.w121 = state.w25 & state.w121;
		// Reads w150 before the next step replaces it with w1 ^ w55; moving this below that step
		// would change w121 and everything derived from it.
		state.w121 = state.w150 ^ state.w121;
		state.w150 = state.w1 ^ state.w55;
		state.w160 = state.w150 ^ state.w39;
		// OR followed by XOR with w150 leaves exactly the bits of w39 that are not in w150: with
		// w39 = 1100 and w150 = 1010, the OR is 1110 and the XOR gives 0100, which equals w39 &
		// ~w150.
		state.w120 = state.w39 | state.w150;
		state.w120 = state.w150 ^ state.w120;
		state.w73 = state.w120 ^ state.w73;
		// The OR is computed again because w120 was overwritten two steps earlier; the AND-NOT
		// then clears every bit where w63 is set, e.g. 1110 & ~0110 = 1000.
		state.w120 = state.w39 | state.w150;
		state.w120 = state.w120 & ~state.w63;
		state.w120 = state.w155 ^ state.w120;
		state.w145 = state.w120 ^ state.w145;
		// Builds w55 ^ (w1 & ~w39), then ORs in w63, XORs w138, ORs w47 and finally XORs w73; w73
		// here is the value updated a few steps above, and it is reused as scratch right after.
		state.w120 = state.w1 & ~state.w39;
		state.w120 = state.w55 ^ state.w120;
		state.w120 = state.w63 | state.w120;
		state.w120 = state.w138 ^ state.w120;
		state.w120 = state.w47 | state.w120;
		state.w120 = state.w73 ^ state.w120;
		// w73 now becomes scratch: (w1 ^ w17) masked by w25 and XORed with w147, then taken as w63
		// & ~x and finally combined with the w121 value computed at the start. w147 is read here
		// before this call writes it, so its incoming value enters the circuit.
		state.w73 = state.w1 ^ state.w17;
		state.w73 = state.w73 & state.w25;
		state.w73 = state.w147 ^ state.w73;
		state.w73 = state.w63 & ~state.w73;
		state.w73 = state.w121 ^ state.w73;
		// The result is XOR-accumulated into w99 and then into w26, so w26 depends on both the
		// previous w99 and the previous w26; the next two steps read the updated w26, so their
		// order matters.
		state.w99 = state.w73 ^ state.w99;
		state.w26 = state.w99 ^ state.w26;
		state.w99 = state.w26 & ~state.w42;
		state.w73 = state.w42 | state.w26;
		// w147 holds w55 & w1 and is read several times further down before being overwritten, so
		// this value feeds several branches of the circuit.
		state.w147 = state.w55 & state.w1;
		state.w138 = state.w147 & state.w63;
		state.w138 = state.w141 ^ state.w138;
		state.w138 = state.w138 & ~state.w47;
		state.w135 = state.w147 ^ state.w135;
		state.w70 = state.w135 ^ state.w70;
		state.w70 = state.w47 | state.w70;
		// w147 & ~w39 keeps bits of the AND that are not in w39; it is XORed with w150 (now w1 ^
		// w55), ORed with w63 and XORed with w160 before being accumulated into w85.
		state.w135 = state.w147 & ~state.w39;
		state.w135 = state.w150 ^ state.w135;
		state.w135 = state.w63 | state.w135;
		state.w135 = state.w160 ^ state.w135;
		state.w85 = state.w135 ^ state.w85;
		// OR with w31 forces bits on wherever w31 is set, so those lanes of w85 ignore the earlier
		// terms; the result then flows through w72 into w58.
		state.w85 = state.w85 | state.w31;
		state.w85 = state.w72 ^ state.w85;
		state.w58 = state.w85 ^ state.w58;
		// Both masks use the freshly updated w58, selecting the bits of w42 and of w26 that lie
		// outside it.
		state.w85 = state.w42 & ~state.w58;
		state.w72 = state.w26 & ~state.w58;
		state.w135 = state.w39 | state.w147;
		state.w135 = state.w91 ^ state.w135;
		// (w147 & ~w39) ^ w147 equals w147 & w39: for w147 = 1100 and w39 = 1010, the AND-NOT is
		// 0100 and the XOR gives 1000.
		state.w91 = state.w147 & ~state.w39;
		state.w91 = state.w147 ^ state.w91;
		state.w150 = state.w91 & ~state.w63;
		state.w150 = state.w89 ^ state.w150;
		state.w138 = state.w150 ^ state.w138;
		state.w138 = state.w138 | state.w31;
		state.w138 = state.w120 ^ state.w138;
		// w60 is updated here and then read repeatedly together with w6, w14 and w38 in the block
		// that follows, which builds many separate combinations of those four words.
		state.w60 = state.w138 ^ state.w60;
		state.w138 = state.w6 & state.w60;
		state.w120 = state.w6 & ~state.w60;
		state.w120 = state.w120 & state.w14;
		state.w120 = state.w60 ^ state.w120;
		state.w111 = state.w60 ^ state.w111;
		state.w150 = state.w60 & ~state.w38;
		// The same value w6 & w150 is written to both w89 and w150; w89 keeps it unchanged while
		// w150 is transformed further, so later reads of the two words see different values.
		state.w89 = state.w6 & state.w150;
		state.w150 = state.w6 & state.w150;
		state.w150 = state.w60 ^ state.w150;
		state.w161 = state.w150 ^ state.w161;
		// Clearing bits where w14 is set and XORing w60 back in gives w60 ^ (w150 & ~w14); w161
		// took its copy of w150 one step earlier, before this masking.
		state.w150 = state.w150 & ~state.w14;
		state.w150 = state.w60 ^ state.w150;
		state.w141 = state.w38 & ~state.w60;
		state.w155 = state.w6 & state.w141;
		state.w155 = state.w141 ^ state.w155;
		state.w155 = state.w155 & ~state.w14;
		state.w141 = state.w6 & state.w141;
		state.w141 = state.w14 & ~state.w141;
		state.w141 = state.w111 ^ state.w141;
		// w111 is reassigned to w38 | w60 only after its previous value was folded into w141, so
		// the earlier accumulated value is consumed before being replaced.
		state.w111 = state.w38 | state.w60;
		state.w106 = state.w6 & ~state.w111;
		state.w138 = state.w111 ^ state.w138;
		state.w138 = state.w14 & ~state.w138;
		state.w132 = state.w111 & ~state.w60;
		state.w132 = state.w6 & ~state.w132;
		state.w132 = state.w111 ^ state.w132;
		// w111 changes meaning again, now w38 & w60; w108 then gets w60 & ~w111, which reduces to
		// w60 & ~w38, the bits of w60 not shared with w38.
		state.w111 = state.w38 & state.w60;
		state.w97 = state.w111 ^ state.w6;
		state.w97 = state.w14 | state.w97;
		state.w108 = state.w60 & ~state.w111;
		state.w110 = state.w6 & ~state.w108;
		// w66 takes the masked value before w110 is ORed with w14 on the next step, so w66 keeps
		// only lanes where both w110 and w14 are set.
		state.w66 = state.w110 & state.w14;
		state.w110 = state.w14 | state.w110;
		state.w110 = state.w159 ^ state.w110;
		state.w108 = state.w6 & ~state.w108;
		state.w108 = state.w111 ^ state.w108;
		state.w97 = state.w108 ^ state.w97;
		state.w92 = state.w111 ^ state.w92;
		state.w92 = state.w14 & state.w92;
		state.w92 = state.w159 ^ state.w92;
		// w159 was consumed by w110 and w92 above before being reassigned here to w38 ^ w60.
		state.w159 = state.w38 ^ state.w60;
		state.w136 = state.w6 & ~state.w159;
		state.w136 = state.w111 ^ state.w136;
		state.w138 = state.w136 ^ state.w138;
		state.w159 = state.w159 ^ state.w6;
		state.w66 = state.w159 ^ state.w66;
		// This branch combines w91, w47, w109, w31 and w145 and accumulates the result into w10;
		// w109 is read here before this call writes it, so its incoming value matters.
		state.w157 = state.w91 ^ state.w157;
		state.w157 = state.w47 | state.w157;
		state.w157 = state.w109 ^ state.w157;
		state.w157 = state.w157 & ~state.w31;
		state.w157 = state.w145 ^ state.w157;
		state.w10 = state.w157 ^ state.w10;
		// w55 & ~w147 uses w147 = w55 & w1, so it equals w55 & ~w1; OR with w39 and XOR with w154
		// follow, and w154 is then reused as scratch.
		state.w147 = state.w55 & ~state.w147;
		state.w147 = state.w39 | state.w147;
		state.w147 = state.w154 ^ state.w147;
		state.w154 = state.w63 & ~state.w147;
		state.w154 = state.w160 ^ state.w154;
		state.w64 = state.w154 ^ state.w64;
		state.w147 = state.w147 & ~state.w63;
		state.w147 = state.w135 ^ state.w147;
		state.w70 = state.w147 ^ state.w70;
		state.w70 = state.w70 & ~state.w31;
		state.w70 = state.w64 ^ state.w70;
		// w8 receives the accumulated result, and the following steps derive several masks from it
		// with w32 and w24; some start from the same expression, such as w8 & w32, because each
		// copy is later changed in its own way.
		state.w8 = state.w70 ^ state.w8;
		state.w70 = state.w8 & ~state.w32;
		state.w64 = state.w8 & state.w32;
		state.w147 = state.w64 & ~state.w24;
		state.w135 = state.w64 & ~state.w24;
		state.w154 = state.w8 & state.w32;
		// (w8 & ~w32) ^ w32 equals w8 | w32: where w32 is 1 the AND-NOT is 0 and the XOR gives 1,
		// and where w32 is 0 the result is w8.
		state.w160 = state.w8 & ~state.w32;
		state.w160 = state.w32 ^ state.w160;
		state.w157 = state.w8 & state.w32;
		state.w145 = state.w8 & ~state.w32;
		// w109 is set to w9 & ~w1 and feeds w126 now and w67 later, so it must keep this value
		// until the w67 step.
		state.w109 = state.w9 & ~state.w1;
		state.w126 = state.w109 ^ state.w126;
		state.w126 = state.w126 & ~state.w63;
		state.w126 = state.w121 ^ state.w126;
		state.w151 = state.w126 ^ state.w151;
		// w30 gets the accumulated word and then drives a large block that pairs it with w0 and
		// w54; w89, w132 and w155 are first combined with w30 using values computed in the w60
		// block.
		state.w30 = state.w151 ^ state.w30;
		state.w89 = state.w30 | state.w89;
		state.w89 = state.w120 ^ state.w89;
		state.w132 = state.w30 | state.w132;
		state.w132 = state.w108 ^ state.w132;
		state.w155 = state.w30 | state.w155;
		state.w155 = state.w97 ^ state.w155;
		state.w143 = state.w30 ^ state.w143;
		state.w97 = state.w0 | state.w30;
		// (w0 | w30) & ~w30 reduces to w0 & ~w30, so w108 and w120 depend only on the bits of w0
		// outside w30.
		state.w108 = state.w97 & ~state.w30;
		state.w120 = state.w54 & ~state.w108;
		state.w120 = state.w0 ^ state.w120;
		// (w54 & ~w97) ^ w97 equals w54 | w97, that is w54 | w0 | w30, by the same AND-NOT then
		// XOR rule.
		state.w151 = state.w54 & ~state.w97;
		state.w151 = state.w97 ^ state.w151;
		state.w126 = state.w54 & ~state.w97;
		// w121 = w0 & w30 and w81 = w0 & ~w30 split w0 by w30; several words then start from w54 &
		// w121 or w54 & w81 and are finished differently, so the repeated ANDs produce separate
		// working copies.
		state.w121 = state.w0 & state.w30;
		state.w91 = state.w54 & state.w121;
		state.w91 = state.w0 ^ state.w91;
		state.w159 = state.w54 & state.w121;
		state.w136 = state.w54 & state.w121;
		state.w136 = state.w30 ^ state.w136;
		state.w81 = state.w0 & ~state.w30;
		state.w126 = state.w81 ^ state.w126;
		state.w119 = state.w54 & state.w81;
		state.w77 = state.w81 ^ state.w54;
		state.w87 = state.w54 & state.w81;
		state.w87 = state.w30 ^ state.w87;
		state.w96 = state.w54 & state.w81;
		state.w163 = state.w54 & state.w81;
		state.w163 = state.w121 ^ state.w163;
		// w81 itself is narrowed to w54 & w81 only after all the other copies have been taken from
		// the unnarrowed value.
		state.w81 = state.w54 & state.w81;
		state.w111 = state.w111 & ~state.w30;
		state.w111 = state.w106 ^ state.w111;
		state.w106 = state.w54 & state.w30;
		state.w106 = state.w121 ^ state.w106;
		// w164 = w30 & ~w0 is the remaining part of the w0/w30 split; w119 uses it before it is
		// masked with w54.
		state.w164 = state.w30 & ~state.w0;
		state.w119 = state.w164 ^ state.w119;
		state.w164 = state.w54 & state.w164;
		state.w138 = state.w30 | state.w138;
		state.w138 = state.w141 ^ state.w138;
		state.w141 = state.w54 & state.w30;
		state.w141 = state.w0 ^ state.w141;
		state.w161 = state.w161 & ~state.w30;
		state.w161 = state.w92 ^ state.w161;
		state.w110 = state.w110 & ~state.w30;
		state.w110 = state.w66 ^ state.w110;
		// w0 ^ w30 is held in w66 long enough to feed w92, w164 and w96, then overwritten in place
		// with w0 ^ (w54 & ~(w0 ^ w30)).
		state.w66 = state.w0 ^ state.w30;
		state.w92 = state.w54 & ~state.w66;
		state.w164 = state.w66 ^ state.w164;
		state.w96 = state.w66 ^ state.w96;
		state.w66 = state.w54 & ~state.w66;
		state.w66 = state.w0 ^ state.w66;
		state.w150 = state.w150 & ~state.w30;
		state.w150 = state.w83 ^ state.w150;
		// w67 and w122 are chained into w95, which is inverted and masked by w33, XORed with w13,
		// and accumulated into w40.
		state.w67 = state.w109 ^ state.w67;
		state.w122 = state.w67 ^ state.w122;
		state.w95 = state.w122 ^ state.w95;
		state.w95 = state.w33 & ~state.w95;
		state.w95 = state.w13 ^ state.w95;
		state.w40 = state.w95 ^ state.w40;
		// Identical masks are written into w95 and w13, and into w122 and w67, because each pair
		// is later updated separately in the w2 block.
		state.w95 = state.w24 & ~state.w40;
		state.w13 = state.w24 & ~state.w40;
		state.w122 = state.w40 | state.w24;
		state.w67 = state.w40 | state.w24;
		// (w17 | w1) ^ w1 equals w17 & ~w1: for w17 = 1100 and w1 = 1010 the OR is 1110 and the
		// XOR gives 0100.
		state.w109 = state.w17 | state.w1;
		state.w109 = state.w1 ^ state.w109;
		state.w109 = state.w109 & state.w25;
		state.w109 = state.w156 ^ state.w109;
		state.w90 = state.w109 ^ state.w90;
		state.w90 = state.w33 & ~state.w90;
		state.w90 = state.w148 ^ state.w90;
		state.w12 = state.w90 ^ state.w12;
		// w104 is read here before this call writes it, so it carries its incoming value; the
		// chain runs through w139, w80, w56 and w124 into w37.
		state.w104 = state.w104 & ~state.w2;
		state.w104 = state.w139 ^ state.w104;
		state.w80 = state.w104 ^ state.w80;
		state.w80 = state.w56 | state.w80;
		state.w80 = state.w124 ^ state.w80;
		// w37 then acts as a selector: each following pair ANDs or AND-NOTs w37 with one word and
		// XORs in another, so lanes with w37 clear take only the XORed word.
		state.w37 = state.w80 ^ state.w37;
		state.w68 = state.w37 & state.w68;
		state.w68 = state.w18 ^ state.w68;
		// OR with w61 forces lanes on where w61 is set; AND-NOT with w61, as in the w125 step,
		// clears those lanes instead.
		state.w68 = state.w68 | state.w61;
		state.w18 = state.w37 & state.w75;
		state.w18 = state.w65 ^ state.w18;
		state.w18 = state.w130 | state.w18;
		state.w140 = state.w37 & state.w140;
		state.w140 = state.w94 ^ state.w140;
		state.w78 = state.w37 & ~state.w78;
		state.w78 = state.w128 ^ state.w78;
		state.w74 = state.w37 & state.w74;
		state.w74 = state.w76 ^ state.w74;
		state.w74 = state.w74 | state.w61;
		state.w76 = state.w37 & ~state.w118;
		state.w76 = state.w79 ^ state.w76;
		// w18 combines two selected terms and is read again after w130 is recomputed further down,
		// so this value must be kept until then.
		state.w18 = state.w76 ^ state.w18;
		state.w75 = state.w37 & state.w75;
		state.w75 = state.w144 ^ state.w75;
		state.w75 = state.w130 | state.w75;
		state.w125 = state.w37 & state.w125;
		state.w125 = state.w71 ^ state.w125;
		state.w125 = state.w125 & ~state.w61;
		state.w84 = state.w37 & ~state.w84;
		state.w84 = state.w69 ^ state.w84;
		state.w68 = state.w84 ^ state.w68;
		// w16 receives the accumulated value and is then combined with w8, w32, w24 and w0 in a
		// long block; w68 is reassigned several times inside it, so each use depends on its
		// position.
		state.w16 = state.w68 ^ state.w16;
		state.w68 = state.w32 & state.w16;
		state.w157 = state.w68 ^ state.w157;
		state.w157 = state.w24 | state.w157;
		// w32 & ~w68 uses w68 = w32 & w16, so it equals w32 & ~w16; the AND-NOT with w8 and XOR
		// with w68 follow.
		state.w84 = state.w32 & ~state.w68;
		state.w84 = state.w8 & ~state.w84;
		state.w84 = state.w68 ^ state.w84;
		state.w69 = state.w8 & state.w68;
		state.w71 = state.w8 & state.w16;
		state.w144 = state.w71 & ~state.w24;
		state.w144 = state.w160 ^ state.w144;
		state.w71 = state.w24 | state.w71;
		state.w76 = state.w32 & ~state.w16;
		state.w76 = state.w76 ^ state.w8;
		state.w135 = state.w76 ^ state.w135;
		// AND-NOT with w0 clears lanes where w0 is set; w135 is completed later by XOR with w71.
		state.w135 = state.w135 & ~state.w0;
		state.w79 = state.w16 & ~state.w32;
		state.w128 = state.w8 & state.w79;
		state.w128 = state.w68 ^ state.w128;
		state.w128 = state.w24 | state.w128;
		state.w128 = state.w84 ^ state.w128;
		state.w154 = state.w79 ^ state.w154;
		state.w84 = state.w154 & ~state.w24;
		state.w84 = state.w70 ^ state.w84;
		state.w84 = state.w84 & ~state.w0;
		state.w84 = state.w144 ^ state.w84;
		state.w154 = state.w24 & ~state.w154;
		state.w154 = state.w70 ^ state.w154;
		state.w154 = state.w0 | state.w154;
		state.w144 = state.w79 & ~state.w0;
		state.w79 = state.w79 | state.w24;
		// w68 now holds w16 | w32, so w94 = w68 & ~w32 further down equals w16 & ~w32.
		state.w68 = state.w16 | state.w32;
		state.w94 = state.w68 ^ state.w8;
		state.w157 = state.w94 ^ state.w157;
		state.w94 = state.w68 & ~state.w32;
		state.w145 = state.w94 ^ state.w145;
		state.w65 = state.w145 | state.w24;
		state.w65 = state.w64 ^ state.w65;
		state.w65 = state.w65 & ~state.w0;
		state.w145 = state.w145 | state.w24;
		state.w145 = state.w76 ^ state.w145;
		state.w154 = state.w145 ^ state.w154;
		state.w145 = state.w8 & ~state.w68;
		state.w145 = state.w68 ^ state.w145;
		state.w145 = state.w24 & ~state.w145;
		state.w145 = state.w160 ^ state.w145;
		state.w144 = state.w145 ^ state.w144;
		// w145 = w16 ^ w32 is read by w160, w71, w147 and w69 before it is replaced, so those
		// steps must stay before the next write to w145.
		state.w145 = state.w16 ^ state.w32;
		state.w160 = state.w8 & state.w145;
		state.w160 = state.w94 ^ state.w160;
		state.w79 = state.w160 ^ state.w79;
		state.w79 = state.w79 & ~state.w0;
		state.w79 = state.w128 ^ state.w79;
		state.w71 = state.w145 ^ state.w71;
		state.w135 = state.w71 ^ state.w135;
		state.w147 = state.w145 ^ state.w147;
		state.w147 = state.w0 | state.w147;
		state.w147 = state.w157 ^ state.w147;
		state.w69 = state.w145 ^ state.w69;
		state.w69 = state.w24 & state.w69;
		state.w69 = state.w70 ^ state.w69;
		state.w65 = state.w69 ^ state.w65;
		// Selection by w37 resumes: w115 is added into w75, and w118 and w107 are built the same
		// way before the w22 accumulation.
		state.w115 = state.w37 & state.w115;
		state.w115 = state.w131 ^ state.w115;
		state.w75 = state.w115 ^ state.w75;
		state.w118 = state.w37 & ~state.w118;
		state.w118 = state.w133 ^ state.w118;
		state.w118 = state.w118 | state.w130;
		state.w107 = state.w37 & ~state.w107;
		state.w107 = state.w114 ^ state.w107;
		state.w107 = state.w107 & ~state.w61;
		state.w107 = state.w78 ^ state.w107;
		// w22 accumulates the selected term and then gates four earlier branches, finishing w29,
		// w33, w51 and w55 by XOR accumulation.
		state.w22 = state.w107 ^ state.w22;
		state.w111 = state.w22 & ~state.w111;
		state.w111 = state.w110 ^ state.w111;
		state.w29 = state.w111 ^ state.w29;
		state.w89 = state.w89 & state.w22;
		state.w89 = state.w150 ^ state.w89;
		state.w33 = state.w89 ^ state.w33;
		state.w132 = state.w22 & ~state.w132;
		state.w132 = state.w138 ^ state.w132;
		state.w51 = state.w132 ^ state.w51;
		state.w161 = state.w22 & ~state.w161;
		state.w161 = state.w155 ^ state.w161;
		state.w55 = state.w161 ^ state.w55;
		state.w117 = state.w37 & ~state.w117;
		state.w117 = state.w142 ^ state.w117;
		state.w118 = state.w117 ^ state.w118;
		// w59 & w118 selects w118 where w59 is set; XOR with w75 gives w75 ^ (w59 & w118),
		// accumulated into w62.
		state.w117 = state.w59 & state.w118;
		state.w117 = state.w75 ^ state.w117;
		state.w62 = state.w117 ^ state.w62;
		// w62 is the common mask for this block: many steps clear or set lanes by w62 before
		// XORing in a word from the w0/w30 block, and several are further gated by w38 and w46.
		state.w117 = state.w163 & ~state.w62;
		state.w117 = state.w66 ^ state.w117;
		state.w117 = state.w38 & ~state.w117;
		state.w66 = state.w120 & ~state.w62;
		state.w66 = state.w136 ^ state.w66;
		state.w97 = state.w97 & ~state.w62;
		state.w97 = state.w91 ^ state.w97;
		state.w97 = state.w38 & ~state.w97;
		state.w87 = state.w87 & ~state.w62;
		state.w87 = state.w120 ^ state.w87;
		state.w91 = state.w62 & ~state.w119;
		state.w91 = state.w121 ^ state.w91;
		state.w151 = state.w151 & ~state.w62;
		state.w151 = state.w30 ^ state.w151;
		state.w97 = state.w151 ^ state.w97;
		state.w97 = state.w46 | state.w97;
		state.w151 = state.w120 & ~state.w62;
		state.w151 = state.w163 ^ state.w151;
		state.w151 = state.w38 & state.w151;
		state.w141 = state.w62 | state.w141;
		state.w141 = state.w77 ^ state.w141;
		state.w151 = state.w141 ^ state.w151;
		state.w97 = state.w151 ^ state.w97;
		state.w11 = state.w97 ^ state.w11;
		state.w65 = state.w65 & ~state.w62;
		state.w65 = state.w154 ^ state.w65;
		state.w31 = state.w65 ^ state.w31;
		// From w31 and w55 come w65 = w31 | w55, w97 and w77 both equal to w31 & ~w55, w151 = w31
		// & w55, w141 and w142 both equal to w55 & ~w31, and w136 = w31 ^ w55.
		state.w65 = state.w31 | state.w55;
		state.w97 = state.w65 & ~state.w55;
		state.w151 = state.w55 & state.w31;
		state.w141 = state.w55 & ~state.w151;
		state.w77 = state.w31 & ~state.w55;
		state.w136 = state.w31 ^ state.w55;
		state.w142 = state.w55 & ~state.w31;
		state.w96 = state.w96 & ~state.w62;
		state.w96 = state.w108 ^ state.w96;
		state.w108 = state.w62 | state.w164;
		state.w108 = state.w126 ^ state.w108;
		state.w108 = state.w38 & ~state.w108;
		state.w108 = state.w87 ^ state.w108;
		state.w84 = state.w62 | state.w84;
		state.w84 = state.w135 ^ state.w84;
		// w84 is finished with a direct XOR of w130 and left in place rather than accumulated into
		// another word.
		state.w84 = state.w84 ^ state.w130;
		state.w135 = state.w62 & ~state.w0;
		state.w135 = state.w163 ^ state.w135;
		state.w135 = state.w38 & state.w135;
		state.w135 = state.w91 ^ state.w135;
		state.w135 = state.w46 | state.w135;
		state.w135 = state.w108 ^ state.w135;
		// w9 was read earlier to form w109, so this accumulation into w9 must stay after that
		// read.
		state.w9 = state.w135 ^ state.w9;
		state.w159 = state.w159 & ~state.w62;
		state.w159 = state.w81 ^ state.w159;
		state.w159 = state.w38 & ~state.w159;
		state.w159 = state.w66 ^ state.w159;
		state.w106 = state.w62 | state.w106;
		state.w106 = state.w119 ^ state.w106;
		state.w117 = state.w106 ^ state.w117;
		state.w79 = state.w62 & ~state.w79;
		state.w79 = state.w154 ^ state.w79;
		state.w27 = state.w79 ^ state.w27;
		state.w79 = state.w0 & ~state.w62;
		state.w79 = state.w143 ^ state.w79;
		state.w79 = state.w38 & ~state.w79;
		state.w144 = state.w144 & ~state.w62;
		state.w144 = state.w147 ^ state.w144;
		state.w41 = state.w144 ^ state.w41;
		// Several words receive the same w33 & w41 value so that each can be modified separately
		// later; w106 gets (w33 & ~w41) ^ w41, which equals w33 | w41.
		state.w144 = state.w33 & state.w41;
		state.w147 = state.w33 & state.w41;
		state.w143 = state.w33 & ~state.w41;
		state.w154 = state.w33 & state.w41;
		state.w106 = state.w33 & ~state.w41;
		state.w106 = state.w41 ^ state.w106;
		state.w119 = state.w33 & state.w41;
		state.w66 = state.w33 & state.w41;
		state.w120 = state.w62 | state.w120;
		state.w120 = state.w92 ^ state.w120;
		state.w79 = state.w120 ^ state.w79;
		state.w79 = state.w79 & ~state.w46;
		state.w79 = state.w159 ^ state.w79;
		// w61 is accumulated here and immediately paired with w31 into w79; earlier steps used w61
		// as an OR or AND-NOT mask, so they saw its incoming value.
		state.w61 = state.w79 ^ state.w61;
		state.w79 = state.w61 ^ state.w31;
		state.w121 = state.w62 | state.w121;
		state.w121 = state.w164 ^ state.w121;
		state.w121 = state.w38 & ~state.w121;
		state.w121 = state.w96 ^ state.w121;
		// OR with w46 forces lanes on; then w117 and w59 are XORed in to give w121, which later
		// acts as a mask in the w43 block.
		state.w121 = state.w46 | state.w121;
		state.w121 = state.w117 ^ state.w121;
		state.w121 = state.w121 ^ state.w59;
		state.w118 = state.w118 | state.w59;
		state.w118 = state.w75 ^ state.w118;
		state.w52 = state.w118 ^ state.w52;
		// This forms w52 ^ (w36 & ~(w28 | w52)): lanes where w28 or w52 is set keep w52, and the
		// others take w36.
		state.w118 = state.w28 | state.w52;
		state.w118 = state.w36 & ~state.w118;
		state.w118 = state.w52 ^ state.w118;
		// w75 = w52 & ~w28, and w52 & ~w75 reduces to w52 & w28, since removing the bits outside
		// w28 leaves only the shared ones.
		state.w75 = state.w52 & ~state.w28;
		state.w117 = state.w52 & ~state.w75;
		state.w96 = state.w44 | state.w117;
		state.w164 = state.w36 & state.w75;
		state.w164 = state.w75 ^ state.w164;
		state.w152 = state.w75 ^ state.w152;
		state.w152 = state.w152 & ~state.w44;
		state.w152 = state.w123 ^ state.w152;
		// Terms here are ANDed with w6 and then AND-NOTed or ORed with w60, so w6 and w60 from the
		// earlier block act as selectors for each term.
		state.w152 = state.w6 & state.w152;
		state.w159 = state.w36 & state.w75;
		state.w129 = state.w75 ^ state.w129;
		state.w152 = state.w129 ^ state.w152;
		state.w152 = state.w152 & ~state.w60;
		state.w129 = state.w36 & ~state.w52;
		state.w102 = state.w52 ^ state.w102;
		state.w102 = state.w102 & ~state.w44;
		state.w102 = state.w52 ^ state.w102;
		state.w102 = state.w6 & state.w102;
		state.w102 = state.w118 ^ state.w102;
		state.w102 = state.w60 | state.w102;
		state.w118 = state.w52 & ~state.w44;
		state.w118 = state.w164 ^ state.w118;
		state.w118 = state.w6 & state.w118;
		state.w118 = state.w112 ^ state.w118;
		state.w118 = state.w60 | state.w118;
		state.w112 = state.w28 & ~state.w52;
		state.w120 = state.w36 & ~state.w112;
		state.w120 = state.w52 ^ state.w120;
		state.w120 = state.w44 | state.w120;
		state.w120 = state.w159 ^ state.w120;
		state.w120 = state.w6 & state.w120;
		state.w159 = state.w36 & ~state.w112;
		state.w159 = state.w159 & ~state.w44;
		state.w92 = state.w112 & ~state.w44;
		state.w112 = state.w36 & state.w112;
		state.w112 = state.w28 ^ state.w112;
		state.w112 = state.w112 & state.w44;
		state.w112 = state.w6 & ~state.w112;
		state.w81 = state.w28 & state.w52;
		state.w135 = state.w36 & state.w81;
		state.w135 = state.w52 ^ state.w135;
		state.w135 = state.w135 & ~state.w44;
		state.w135 = state.w164 ^ state.w135;
		state.w135 = state.w6 & ~state.w135;
		state.w81 = state.w81 ^ state.w36;
		state.w81 = state.w81 & state.w44;
		state.w81 = state.w123 ^ state.w81;
		state.w81 = state.w6 & state.w81;
		// w123 = w28 ^ w52 replaces an older w123 only after that value was read by w152 and w81,
		// so those reads come first.
		state.w123 = state.w28 ^ state.w52;
		state.w164 = state.w36 & ~state.w123;
		state.w164 = state.w117 ^ state.w164;
		state.w96 = state.w164 ^ state.w96;
		state.w81 = state.w96 ^ state.w81;
		state.w96 = state.w123 ^ state.w36;
		state.w164 = state.w96 ^ state.w44;
		state.w112 = state.w164 ^ state.w112;
		state.w102 = state.w112 ^ state.w102;
		// w3 accumulates the result and is used at once: w106 loses lanes where w3 is set and w102
		// takes w3 & w33.
		state.w3 = state.w102 ^ state.w3;
		state.w106 = state.w106 & ~state.w3;
		state.w102 = state.w3 & state.w33;
		state.w129 = state.w123 ^ state.w129;
		state.w159 = state.w129 ^ state.w159;
		state.w135 = state.w159 ^ state.w135;
		state.w118 = state.w135 ^ state.w118;
		// After w5 is accumulated, the steps form w5 ^ w51, w5 | w51, w5 & ~w51 twice (once via
		// (w5 | w51) & ~w51), w5 & w51 and w51 & ~w5 for the following blocks.
		state.w5 = state.w118 ^ state.w5;
		state.w118 = state.w5 ^ state.w51;
		state.w135 = state.w5 | state.w51;
		state.w159 = state.w135 & ~state.w51;
		state.w129 = state.w5 & ~state.w51;
		state.w112 = state.w51 & state.w5;
		state.w164 = state.w51 & ~state.w112;
		state.w117 = state.w36 & state.w123;
		state.w117 = state.w75 ^ state.w117;
		state.w92 = state.w117 ^ state.w92;
		state.w117 = state.w6 & state.w92;
		state.w117 = state.w92 ^ state.w117;
		state.w117 = state.w60 | state.w117;
		state.w117 = state.w81 ^ state.w117;
		// w23 is accumulated and then used to clear lanes of w79 = w61 ^ w31.
		state.w23 = state.w117 ^ state.w23;
		state.w79 = state.w79 & ~state.w23;
		state.w117 = state.w36 & ~state.w123;
		state.w117 = state.w123 ^ state.w117;
		state.w117 = state.w44 | state.w117;
		state.w117 = state.w96 ^ state.w117;
		state.w120 = state.w117 ^ state.w120;
		state.w152 = state.w120 ^ state.w152;
		// w17 is accumulated here after it was read near the start to build w73 and w109, so both
		// reads see its incoming value.
		state.w17 = state.w152 ^ state.w17;
		state.w127 = state.w37 & ~state.w127;
		state.w127 = state.w82 ^ state.w127;
		state.w125 = state.w127 ^ state.w125;
		// w4 accumulates the selected term and, with w26, w42 and w58, drives the next block; w153
		// = w26 & w4 and w125 = w4 & ~w26 split w4 by w26.
		state.w4 = state.w125 ^ state.w4;
		state.w149 = state.w4 | state.w149;
		state.w149 = state.w153 ^ state.w149;
		state.w149 = state.w12 & ~state.w149;
		state.w153 = state.w26 & state.w4;
		state.w125 = state.w4 & ~state.w153;
		state.w127 = state.w42 | state.w125;
		state.w127 = state.w153 ^ state.w127;
		state.w82 = state.w58 | state.w127;
		state.w152 = state.w58 | state.w125;
		state.w73 = state.w125 ^ state.w73;
		state.w125 = state.w125 ^ state.w42;
		// w42 | w153 is computed three times into w120 and w117 because w120 is rewritten in
		// between; the second copy is XORed with w153, giving w42 & ~w153.
		state.w120 = state.w42 | state.w153;
		state.w120 = state.w4 ^ state.w120;
		state.w99 = state.w153 ^ state.w99;
		state.w99 = state.w58 | state.w99;
		state.w99 = state.w120 ^ state.w99;
		state.w120 = state.w42 | state.w153;
		state.w120 = state.w153 ^ state.w120;
		state.w120 = state.w58 | state.w120;
		state.w117 = state.w42 | state.w153;
		// Several words here, such as w101, w158, w103, w134, w98 and w100, are read before this
		// call writes them, so their incoming values enter the circuit at this point.
		state.w96 = state.w101 & state.w4;
		state.w96 = state.w158 ^ state.w96;
		state.w96 = state.w12 & ~state.w96;
		state.w123 = state.w4 & ~state.w42;
		state.w81 = state.w58 | state.w123;
		state.w81 = state.w125 ^ state.w81;
		state.w101 = state.w101 & ~state.w4;
		state.w101 = state.w137 ^ state.w101;
		state.w149 = state.w101 ^ state.w149;
		state.w158 = state.w4 | state.w158;
		state.w158 = state.w116 ^ state.w158;
		state.w116 = state.w26 & ~state.w4;
		state.w103 = state.w4 | state.w103;
		state.w103 = state.w146 ^ state.w103;
		state.w96 = state.w103 ^ state.w96;
		state.w134 = state.w134 & state.w4;
		state.w134 = state.w137 ^ state.w134;
		// w137 = w26 ^ w4 is kept through its uses in w117, w103, w101 and w100 below and replaced
		// only after them.
		state.w137 = state.w26 ^ state.w4;
		state.w117 = state.w137 ^ state.w117;
		state.w117 = state.w117 & ~state.w58;
		state.w103 = state.w137 & ~state.w42;
		state.w101 = state.w42 | state.w137;
		state.w101 = state.w116 ^ state.w101;
		state.w72 = state.w101 ^ state.w72;
		state.w101 = state.w137 & ~state.w42;
		state.w101 = state.w26 ^ state.w101;
		state.w98 = state.w98 & ~state.w4;
		state.w98 = state.w146 ^ state.w98;
		state.w98 = state.w12 & state.w98;
		state.w98 = state.w158 ^ state.w98;
		state.w158 = state.w58 & ~state.w98;
		state.w158 = state.w149 ^ state.w158;
		// w63 is accumulated here; the first blocks used it as a mask, so they saw its incoming
		// value, and the w39 block later masks with this new value.
		state.w63 = state.w158 ^ state.w63;
		state.w98 = state.w98 & ~state.w58;
		state.w98 = state.w149 ^ state.w98;
		state.w53 = state.w98 ^ state.w53;
		// w98, w149 and w158 all start as w53 | w29; XOR with w29 then leaves w158 = w53 & ~w29,
		// and w146 = w29 ^ w53.
		state.w98 = state.w53 | state.w29;
		state.w149 = state.w53 | state.w29;
		state.w158 = state.w53 | state.w29;
		state.w158 = state.w29 ^ state.w158;
		state.w146 = state.w29 ^ state.w53;
		state.w100 = state.w100 & ~state.w4;
		state.w100 = state.w162 ^ state.w100;
		state.w100 = state.w12 & state.w100;
		state.w100 = state.w134 ^ state.w100;
		state.w134 = state.w58 | state.w100;
		state.w134 = state.w96 ^ state.w134;
		state.w35 = state.w134 ^ state.w35;
		// w3 & ~(w3 & ~w35) reduces to w3 & w35, the same value as w116; w92 = w3 | (w35 & ~w3)
		// equals w3 | w35, the same as w163.
		state.w134 = state.w3 & ~state.w35;
		state.w162 = state.w3 & ~state.w134;
		state.w116 = state.w35 & state.w3;
		state.w125 = state.w35 & ~state.w3;
		state.w92 = state.w3 | state.w125;
		state.w75 = state.w125 & state.w11;
		state.w108 = state.w125 & state.w11;
		state.w91 = state.w35 ^ state.w3;
		state.w163 = state.w35 | state.w3;
		// w87 and w126 both take the lanes of w11 outside w35 | w3, and w161 the lanes inside it.
		state.w87 = state.w11 & ~state.w163;
		state.w126 = state.w11 & ~state.w163;
		state.w161 = state.w163 & state.w11;
		state.w100 = state.w100 & state.w58;
		state.w100 = state.w96 ^ state.w100;
		// w49 accumulates w96 ^ (w100 & w58), where w100 was built a few steps earlier from w4,
		// w12, w162 and w134.
		state.w49 = state.w100 ^ state.w49;
		state.w100 = state.w4 & ~state.w42;
		state.w100 = state.w137 ^ state.w100;
		state.w120 = state.w100 ^ state.w120;
		// w100 becomes w4 & ~w26; w100 & ~w42 is computed three times because w96, w155 and w100
		// each continue from it differently.
		state.w100 = state.w4 & ~state.w26;
		state.w96 = state.w100 & ~state.w42;
		state.w96 = state.w153 ^ state.w96;
		state.w155 = state.w100 & ~state.w42;
		state.w155 = state.w100 ^ state.w155;
		state.w117 = state.w155 ^ state.w117;
		state.w100 = state.w100 & ~state.w42;
		state.w100 = state.w137 ^ state.w100;
		state.w82 = state.w100 ^ state.w82;
		state.w100 = state.w4 & ~state.w42;
		state.w100 = state.w153 ^ state.w100;
		state.w100 = state.w100 & ~state.w58;
		// w153 now changes to w4 | w26; its previous value, w26 & w4, was last read by w96 and
		// w100 just before.
		state.w153 = state.w4 | state.w26;
		state.w100 = state.w153 ^ state.w100;
		state.w137 = state.w153 & ~state.w42;
		state.w137 = state.w153 ^ state.w137;
		state.w137 = state.w58 & state.w137;
		state.w137 = state.w123 ^ state.w137;
		state.w123 = state.w42 | state.w153;
		state.w123 = state.w153 ^ state.w123;
		state.w155 = state.w58 | state.w123;
		state.w155 = state.w127 ^ state.w155;
		state.w152 = state.w123 ^ state.w152;
		state.w127 = state.w123 & state.w58;
		// w153 & ~w4 equals w26 & ~w4, the lanes of w26 outside w4, which is added into w85, w127
		// and w132.
		state.w132 = state.w153 & ~state.w4;
		state.w85 = state.w132 ^ state.w85;
		state.w127 = state.w132 ^ state.w127;
		state.w132 = state.w58 | state.w132;
		state.w132 = state.w123 ^ state.w132;
		state.w103 = state.w153 ^ state.w103;
		state.w103 = state.w58 | state.w103;
		state.w103 = state.w73 ^ state.w103;
		state.w93 = state.w37 & ~state.w93;
		state.w93 = state.w88 ^ state.w93;
		state.w74 = state.w93 ^ state.w74;
		// w2 accumulates the selected term; the following block pairs it with w40, w24, w32 and
		// w10, and w138, w114 and w88 are reassigned several times, so each read depends on its
		// position.
		state.w2 = state.w74 ^ state.w2;
		// w2 ^ (w26 & ~w2) equals w2 | w26: lanes with w2 set stay set and the rest take w26.
		state.w74 = state.w26 & ~state.w2;
		state.w74 = state.w2 ^ state.w74;
		state.w93 = state.w2 & ~state.w40;
		state.w88 = state.w2 ^ state.w40;
		state.w73 = state.w2 & ~state.w24;
		state.w153 = state.w73 & ~state.w40;
		state.w122 = state.w73 ^ state.w122;
		state.w122 = state.w32 & ~state.w122;
		state.w73 = state.w2 & ~state.w10;
		state.w123 = state.w40 | state.w2;
		// w89 = w24 & w2 & ~w40 and w150 = w2 & ~w138 = w2 & ~w24 are derived from the shared w138
		// term before w138 is reassigned.
		state.w138 = state.w24 & state.w2;
		state.w89 = state.w138 & ~state.w40;
		state.w153 = state.w138 ^ state.w153;
		state.w153 = state.w32 | state.w153;
		state.w123 = state.w138 ^ state.w123;
		state.w123 = state.w123 ^ state.w32;
		state.w150 = state.w2 & ~state.w138;
		state.w111 = state.w40 | state.w150;
		state.w110 = state.w111 & ~state.w32;
		state.w111 = state.w111 | state.w32;
		state.w93 = state.w150 ^ state.w93;
		state.w107 = state.w138 & ~state.w32;
		state.w78 = state.w2 & ~state.w32;
		state.w114 = state.w24 & ~state.w2;
		state.w115 = state.w114 & ~state.w40;
		state.w131 = state.w114 & ~state.w40;
		state.w131 = state.w2 ^ state.w131;
		state.w131 = state.w32 & state.w131;
		state.w131 = state.w150 ^ state.w131;
		state.w95 = state.w114 ^ state.w95;
		state.w95 = state.w95 & ~state.w32;
		// w114 = w24 | w2 is used by w115 and then widened with w40 and later with w32, so each
		// reader sees the width in effect at its step.
		state.w114 = state.w24 | state.w2;
		state.w115 = state.w114 ^ state.w115;
		state.w78 = state.w115 ^ state.w78;
		state.w115 = state.w40 | state.w114;
		state.w115 = state.w138 ^ state.w115;
		state.w115 = state.w115 | state.w32;
		state.w115 = state.w114 ^ state.w115;
		state.w114 = state.w40 | state.w114;
		state.w122 = state.w114 ^ state.w122;
		state.w107 = state.w114 ^ state.w107;
		state.w114 = state.w114 | state.w32;
		state.w138 = state.w2 & ~state.w40;
		state.w69 = state.w138 & ~state.w32;
		state.w69 = state.w88 ^ state.w69;
		// w88 = w24 ^ w2 feeds w70, w145, w13, w67 and w89 before it is XORed with w40 in place.
		state.w88 = state.w24 ^ state.w2;
		state.w70 = state.w40 | state.w88;
		state.w70 = state.w70 | state.w32;
		state.w145 = state.w40 | state.w88;
		state.w145 = state.w2 ^ state.w145;
		state.w70 = state.w145 ^ state.w70;
		state.w13 = state.w88 ^ state.w13;
		state.w114 = state.w13 ^ state.w114;
		state.w13 = state.w88 & ~state.w40;
		state.w13 = state.w32 & state.w13;
		state.w13 = state.w138 ^ state.w13;
		state.w67 = state.w88 ^ state.w67;
		state.w95 = state.w67 ^ state.w95;
		state.w89 = state.w88 ^ state.w89;
		state.w153 = state.w89 ^ state.w153;
		state.w88 = state.w88 ^ state.w40;
		state.w110 = state.w88 ^ state.w110;
		// This step uses w113 & ~w37, the reverse mask of the earlier selections, so lanes with
		// w37 set take only w133; w130 is then recomputed from it and w140.
		state.w113 = state.w113 & ~state.w37;
		state.w113 = state.w133 ^ state.w113;
		state.w130 = state.w113 & ~state.w130;
		state.w130 = state.w140 ^ state.w130;
		state.w140 = state.w59 & state.w130;
		state.w140 = state.w18 ^ state.w140;
		// w34 accumulates w18 ^ (w59 & w130) and then acts as a selector for values prepared in
		// the w4 block.
		state.w34 = state.w140 ^ state.w34;
		state.w103 = state.w34 | state.w103;
		state.w103 = state.w85 ^ state.w103;
		state.w132 = state.w132 & ~state.w34;
		state.w132 = state.w127 ^ state.w132;
		state.w132 = state.w50 & ~state.w132;
		state.w127 = state.w26 & state.w34;
		state.w85 = state.w127 & ~state.w10;
		// w140 = w34 | w2 and w133 = w140 & ~w2 = w34 & ~w2; three copies of w26 & ~w133 are taken
		// because w88, w89 and w133 each go their own way.
		state.w140 = state.w34 | state.w2;
		state.w113 = state.w140 | state.w10;
		state.w133 = state.w140 & ~state.w2;
		state.w88 = state.w26 & ~state.w133;
		state.w89 = state.w26 & ~state.w133;
		state.w133 = state.w26 & ~state.w133;
		state.w133 = state.w2 ^ state.w133;
		state.w133 = state.w133 & ~state.w10;
		state.w67 = state.w26 & ~state.w140;
		state.w67 = state.w10 | state.w67;
		state.w138 = state.w2 & state.w34;
		state.w89 = state.w138 ^ state.w89;
		state.w145 = state.w89 & ~state.w10;
		state.w157 = state.w2 & ~state.w138;
		state.w71 = state.w26 & state.w138;
		state.w71 = state.w138 ^ state.w71;
		state.w113 = state.w71 ^ state.w113;
		state.w152 = state.w152 & ~state.w34;
		state.w152 = state.w81 ^ state.w152;
		state.w152 = state.w50 & ~state.w152;
		state.w152 = state.w103 ^ state.w152;
		// w47 is accumulated here; near the start it was used as an OR mask, so those steps saw
		// its incoming value, and the w39 block uses the new one.
		state.w47 = state.w152 ^ state.w47;
		state.w152 = state.w47 & state.w65;
		state.w101 = state.w101 & ~state.w34;
		state.w101 = state.w137 ^ state.w101;
		state.w101 = state.w50 & ~state.w101;
		state.w137 = state.w34 & ~state.w2;
		state.w103 = state.w26 & state.w137;
		state.w103 = state.w138 ^ state.w103;
		state.w85 = state.w103 ^ state.w85;
		// w86 gates several terms here, and w105 then clears lanes via AND-NOT or forces them on
		// via OR.
		state.w85 = state.w86 & state.w85;
		state.w85 = state.w113 ^ state.w85;
		state.w85 = state.w85 & ~state.w105;
		state.w103 = state.w86 & state.w103;
		state.w113 = state.w26 & state.w137;
		state.w113 = state.w140 ^ state.w113;
		state.w113 = state.w113 | state.w10;
		state.w113 = state.w74 ^ state.w113;
		state.w113 = state.w86 & ~state.w113;
		state.w96 = state.w34 | state.w96;
		state.w96 = state.w120 ^ state.w96;
		state.w101 = state.w96 ^ state.w101;
		// w21 accumulates the result; w96 and w101 then both receive w29 & ~(w5 ^ w21), and w120 =
		// w5 ^ (w21 & ~w5), which equals w5 | w21.
		state.w21 = state.w101 ^ state.w21;
		state.w101 = state.w5 ^ state.w21;
		state.w96 = state.w29 & ~state.w101;
		state.w101 = state.w29 & ~state.w101;
		state.w120 = state.w21 & ~state.w5;
		state.w120 = state.w5 ^ state.w120;
		state.w74 = state.w26 & ~state.w34;
		state.w74 = state.w138 ^ state.w74;
		state.w145 = state.w74 ^ state.w145;
		state.w145 = state.w86 & ~state.w145;
		state.w74 = state.w26 & ~state.w34;
		state.w74 = state.w2 ^ state.w74;
		state.w74 = state.w74 & ~state.w10;
		state.w74 = state.w89 ^ state.w74;
		state.w74 = state.w86 & state.w74;
		state.w89 = state.w2 & ~state.w34;
		state.w138 = state.w26 & state.w89;
		state.w138 = state.w34 ^ state.w138;
		state.w138 = state.w138 | state.w10;
		state.w140 = state.w89 ^ state.w26;
		state.w81 = state.w10 & state.w140;
		state.w81 = state.w127 ^ state.w81;
		state.w81 = state.w86 & state.w81;
		state.w127 = state.w140 & ~state.w10;
		state.w73 = state.w140 ^ state.w73;
		state.w74 = state.w73 ^ state.w74;
		state.w74 = state.w74 & ~state.w105;
		state.w89 = state.w26 & state.w89;
		state.w138 = state.w89 ^ state.w138;
		state.w138 = state.w86 & state.w138;
		// w89 = w34 ^ w2 replaces its previous value only after that value was last read for w138.
		state.w89 = state.w34 ^ state.w2;
		state.w73 = state.w26 & ~state.w89;
		state.w73 = state.w137 ^ state.w73;
		state.w73 = state.w10 & state.w73;
		state.w73 = state.w71 ^ state.w73;
		state.w73 = state.w86 & ~state.w73;
		state.w127 = state.w89 ^ state.w127;
		state.w81 = state.w127 ^ state.w81;
		state.w81 = state.w81 | state.w105;
		state.w127 = state.w89 ^ state.w10;
		state.w145 = state.w127 ^ state.w145;
		state.w74 = state.w145 ^ state.w74;
		// w39 is accumulated and becomes the main input of the next block with w31, w61, w47, w63
		// and w23; the first block read w39, so those steps saw its incoming value.
		state.w39 = state.w74 ^ state.w39;
		state.w74 = state.w39 | state.w31;
		state.w74 = state.w74 & ~state.w47;
		state.w145 = state.w31 & ~state.w39;
		state.w152 = state.w145 ^ state.w152;
		state.w152 = state.w63 & ~state.w152;
		state.w145 = state.w39 | state.w31;
		state.w145 = state.w65 ^ state.w145;
		// w127 and w145 both get ((w39 | w31) ^ w65) & w47 so that each can be finished
		// separately.
		state.w127 = state.w145 & state.w47;
		state.w145 = state.w145 & state.w47;
		state.w71 = state.w39 | state.w31;
		state.w71 = state.w151 ^ state.w71;
		state.w137 = state.w47 & ~state.w71;
		state.w136 = state.w39 | state.w136;
		state.w136 = state.w31 ^ state.w136;
		// w61 ^ (w61 & ~w39) equals w61 & w39, and the w68 pair below gives (w39 | w61) ^ w61 =
		// w39 & ~w61.
		state.w128 = state.w61 & ~state.w39;
		state.w128 = state.w61 ^ state.w128;
		state.w160 = state.w128 & ~state.w31;
		state.w94 = state.w128 & ~state.w23;
		state.w68 = state.w65 & ~state.w39;
		state.w68 = state.w97 ^ state.w68;
		state.w145 = state.w68 ^ state.w145;
		state.w145 = state.w63 & ~state.w145;
		state.w68 = state.w39 | state.w61;
		state.w68 = state.w61 ^ state.w68;
		state.w76 = state.w68 & state.w31;
		state.w68 = state.w68 & state.w31;
		state.w64 = state.w39 | state.w141;
		state.w80 = state.w47 | state.w64;
		state.w80 = state.w71 ^ state.w80;
		state.w152 = state.w80 ^ state.w152;
		state.w127 = state.w64 ^ state.w127;
		state.w127 = state.w63 & ~state.w127;
		state.w141 = state.w39 | state.w141;
		state.w141 = state.w65 ^ state.w141;
		state.w137 = state.w141 ^ state.w137;
		state.w64 = state.w31 & ~state.w39;
		state.w64 = state.w142 ^ state.w64;
		state.w64 = state.w64 & ~state.w47;
		state.w64 = state.w141 ^ state.w64;
		state.w64 = state.w63 & state.w64;
		state.w80 = state.w77 & ~state.w39;
		state.w80 = state.w55 ^ state.w80;
		state.w74 = state.w80 ^ state.w74;
		state.w145 = state.w74 ^ state.w145;
		state.w74 = state.w77 & ~state.w39;
		state.w71 = state.w39 | state.w61;
		state.w71 = state.w31 & ~state.w71;
		state.w71 = state.w23 | state.w71;
		state.w124 = state.w39 | state.w65;
		state.w56 = state.w39 | state.w97;
		state.w56 = state.w151 ^ state.w56;
		state.w56 = state.w47 & ~state.w56;
		state.w56 = state.w124 ^ state.w56;
		state.w64 = state.w56 ^ state.w64;
		// w65 is XORed with w39 in place here, after every read of its earlier value in this
		// block.
		state.w65 = state.w65 ^ state.w39;
		state.w65 = state.w65 & state.w47;
		state.w56 = state.w39 | state.w97;
		state.w56 = state.w97 ^ state.w56;
		state.w65 = state.w56 ^ state.w65;
		state.w65 = state.w63 & state.w65;
		state.w124 = state.w56 & ~state.w47;
		state.w124 = state.w141 ^ state.w124;
		state.w127 = state.w124 ^ state.w127;
		state.w77 = state.w77 & ~state.w39;
		state.w77 = state.w151 ^ state.w77;
		state.w151 = state.w47 & ~state.w77;
		state.w151 = state.w136 ^ state.w151;
		state.w136 = state.w39 | state.w55;
		state.w136 = state.w47 & ~state.w136;
		state.w136 = state.w80 ^ state.w136;
		state.w65 = state.w136 ^ state.w65;
		state.w136 = state.w39 | state.w61;
		state.w80 = state.w47 & ~state.w39;
		state.w80 = state.w74 ^ state.w80;
		state.w80 = state.w63 & ~state.w80;
		state.w80 = state.w151 ^ state.w80;
		state.w151 = state.w61 ^ state.w39;
		state.w160 = state.w151 ^ state.w160;
		state.w160 = state.w23 | state.w160;
		state.w97 = state.w97 ^ state.w39;
		state.w97 = state.w97 & state.w47;
		state.w97 = state.w56 ^ state.w97;
		state.w97 = state.w63 & ~state.w97;
		state.w97 = state.w137 ^ state.w97;
		state.w137 = state.w142 ^ state.w39;
		state.w137 = state.w47 & ~state.w137;
		state.w137 = state.w77 ^ state.w137;
		state.w137 = state.w63 & state.w137;
		state.w142 = state.w142 & ~state.w39;
		state.w142 = state.w31 ^ state.w142;
		state.w142 = state.w47 & ~state.w142;
		state.w137 = state.w142 ^ state.w137;
		state.w142 = state.w61 & ~state.w39;
		state.w142 = state.w31 | state.w142;
		state.w142 = state.w151 ^ state.w142;
		state.w142 = state.w23 | state.w142;
		// This block finishes the w2/w34 terms: w113, w138 and w81 are combined and accumulated
		// into w43.
		state.w88 = state.w89 ^ state.w88;
		state.w67 = state.w88 ^ state.w67;
		state.w113 = state.w67 ^ state.w113;
		state.w67 = state.w10 & state.w89;
		state.w67 = state.w140 ^ state.w67;
		state.w138 = state.w67 ^ state.w138;
		state.w81 = state.w138 ^ state.w81;
		// w43 then masks values from the w5/w51 block, with w121 and w35 as further gates and w27
		// selecting between parts before accumulation into w46, w6 and w20.
		state.w43 = state.w81 ^ state.w43;
		state.w81 = state.w135 & ~state.w43;
		state.w138 = state.w135 & ~state.w43;
		state.w138 = state.w159 ^ state.w138;
		state.w67 = state.w121 & state.w138;
		state.w140 = state.w112 & ~state.w43;
		state.w140 = state.w121 & state.w140;
		state.w88 = state.w129 & ~state.w43;
		state.w88 = state.w164 ^ state.w88;
		state.w88 = state.w35 & ~state.w88;
		state.w77 = state.w43 | state.w5;
		state.w77 = state.w51 ^ state.w77;
		state.w77 = state.w121 & state.w77;
		state.w56 = state.w5 & ~state.w43;
		state.w56 = state.w51 ^ state.w56;
		state.w74 = state.w5 & ~state.w43;
		state.w74 = state.w135 ^ state.w74;
		state.w74 = state.w121 & state.w74;
		state.w124 = state.w5 & ~state.w43;
		state.w124 = state.w159 ^ state.w124;
		state.w74 = state.w124 ^ state.w74;
		state.w74 = state.w35 & ~state.w74;
		state.w124 = state.w43 | state.w112;
		state.w141 = state.w121 & ~state.w124;
		state.w104 = state.w129 ^ state.w43;
		state.w140 = state.w104 ^ state.w140;
		state.w104 = state.w135 & ~state.w43;
		state.w104 = state.w5 ^ state.w104;
		state.w104 = state.w104 | state.w121;
		state.w104 = state.w56 ^ state.w104;
		state.w139 = state.w118 ^ state.w43;
		state.w139 = state.w121 & state.w139;
		state.w139 = state.w81 ^ state.w139;
		state.w139 = state.w35 & ~state.w139;
		state.w139 = state.w104 ^ state.w139;
		state.w104 = state.w43 | state.w118;
		state.w104 = state.w121 & state.w104;
		state.w104 = state.w138 ^ state.w104;
		state.w88 = state.w104 ^ state.w88;
		state.w104 = state.w5 & ~state.w43;
		state.w104 = state.w118 ^ state.w104;
		state.w104 = state.w121 & ~state.w104;
		state.w129 = state.w129 & ~state.w43;
		state.w129 = state.w135 ^ state.w129;
		state.w135 = state.w43 | state.w5;
		state.w135 = state.w112 ^ state.w135;
		state.w135 = state.w135 | state.w121;
		state.w135 = state.w124 ^ state.w135;
		state.w135 = state.w35 & state.w135;
		state.w135 = state.w140 ^ state.w135;
		state.w135 = state.w27 & ~state.w135;
		state.w159 = state.w43 | state.w159;
		state.w159 = state.w112 ^ state.w159;
		state.w67 = state.w159 ^ state.w67;
		state.w159 = state.w164 ^ state.w43;
		state.w140 = state.w121 & state.w159;
		state.w140 = state.w56 ^ state.w140;
		state.w56 = state.w159 ^ state.w121;
		state.w74 = state.w56 ^ state.w74;
		state.w135 = state.w74 ^ state.w135;
		// w135 is finished with a direct XOR of w86 and left in place rather than accumulated into
		// another word.
		state.w135 = state.w135 ^ state.w86;
		state.w159 = state.w121 & ~state.w159;
		state.w159 = state.w129 ^ state.w159;
		state.w159 = state.w35 & state.w159;
		state.w159 = state.w164 ^ state.w159;
		state.w159 = state.w27 & ~state.w159;
		// w5 ^ (w5 & ~w43) equals w5 & w43: for w5 = 1100 and w43 = 1010 the AND-NOT gives 0100
		// and the XOR leaves 1000.
		state.w164 = state.w5 & ~state.w43;
		state.w164 = state.w5 ^ state.w164;
		state.w104 = state.w164 ^ state.w104;
		state.w104 = state.w35 & ~state.w104;
		state.w104 = state.w67 ^ state.w104;
		state.w159 = state.w104 ^ state.w159;
		state.w46 = state.w159 ^ state.w46;
		state.w159 = state.w43 | state.w51;
		state.w159 = state.w112 ^ state.w159;
		state.w77 = state.w159 ^ state.w77;
		state.w77 = state.w35 & ~state.w77;
		state.w77 = state.w140 ^ state.w77;
		state.w77 = state.w77 & state.w27;
		state.w77 = state.w139 ^ state.w77;
		// w6 is accumulated only here, after every earlier step that read it as a selector, so all
		// those reads see its incoming value.
		state.w6 = state.w77 ^ state.w6;
		state.w77 = state.w43 | state.w5;
		state.w141 = state.w77 ^ state.w141;
		state.w118 = state.w118 & ~state.w43;
		state.w118 = state.w35 & state.w118;
		state.w118 = state.w141 ^ state.w118;
		state.w118 = state.w27 & state.w118;
		state.w118 = state.w88 ^ state.w118;
		state.w20 = state.w118 ^ state.w20;
		// w157 was set to w2 & ~w138 in the w34 block and is combined here with w26 & w89 for the
		// w45 accumulation.
		state.w89 = state.w26 & state.w89;
		state.w89 = state.w157 ^ state.w89;
		state.w103 = state.w89 ^ state.w103;
		state.w103 = state.w105 | state.w103;
		state.w103 = state.w113 ^ state.w103;
		state.w45 = state.w103 ^ state.w45;
		// w113 = w29 ^ (w53 | w45 | w29) equals (w53 | w45) & ~w29, and w89 = (w53 | w45) ^ w45
		// equals w53 & ~w45; these words and w157 = w45 & ~w53 remain in the state when process
		// returns.
		state.w103 = state.w45 | state.w29;
		state.w113 = state.w53 | state.w103;
		state.w113 = state.w29 ^ state.w113;
		state.w89 = state.w53 | state.w45;
		state.w89 = state.w45 ^ state.w89;
		state.w157 = state.w45 & ~state.w53;
	}
}
