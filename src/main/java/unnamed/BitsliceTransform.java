/*
 * Runs one fixed boolean circuit, built only from AND, OR, XOR and NOT, over the integer words of
 * a shared BitsliceState and rewrites them in place. The transform stores only a reference to that
 * state, so whoever created the state decides which words are changed, and anyone else holding the
 * same object sees the new values after process returns. Each bit position of the words passes
 * through the circuit on its own, because every operator used works bit by bit. Many words are
 * updated from their own earlier values, so a second call starts from what the first call left
 * rather than from the original values.
 */
package unnamed;

/**
 * Stateless apart from the referenced BitsliceState; nothing here copies or resets the words, so
 * constructing a transform changes no state until process is called.
 */
final class BitsliceTransform implements BlockTransform {

    /**
     * Assigned once in the constructor and never reassigned. The object it points to is mutated by
     * every call to process, so two transforms built on the same state act on the same words.
     */
    private final BitsliceState state;

    private BitsliceTransform(BitsliceState state) {
        // The reference is stored as given, with no check. A null state is not rejected here, so
        // it only shows up as a NullPointerException on the first field access inside process.
        this.state = state;
    }

    // Accessor constructor; the extra argument is not used.
    BitsliceTransform(BitsliceState state, byte ignored) {
        // Delegates so that the state reference is assigned in one place only.
        this(state);
    }

    // Evaluates one pass of the bitsliced boolean circuit over the shared state words; the arrays are not read.
    @Override
    public final void process(byte[] key, byte[] bytes) {
        // Step one of a strict sequence: words such as w118 serve as scratch and are overwritten
        // several times, so each statement reads whatever the statements above it last wrote.
        // Moving a line changes which value it sees. Example of the AND-NOT used throughout: with
        // w29 = 1100 and w45 = 1010, w118 = 1100 & 0101 = 0100.
        state.w118 = state.w29 & ~state.w45;
        state.w149 ^= state.w118;
        state.w118 = state.w53 | state.w45;
        state.w118 ^= state.w103;
        state.w88 = state.w45 ^ state.w29;
        state.w141 = state.w88 ^ state.w53;
        state.w77 = state.w88 & ~state.w53;
        state.w139 = state.w45 & state.w29;
        state.w140 = state.w139 & ~state.w53;
        state.w140 ^= state.w139;
        state.w159 = state.w53 | state.w139;
        state.w159 ^= state.w103;
        state.w112 = state.w53 | state.w139;
        state.w104 = state.w29 & ~state.w139;
        state.w67 = state.w53 | state.w104;
        state.w67 ^= state.w103;
        // w164 and w129 start from the same w139 & ~w53 but absorb different words, w45 and w29,
        // so they diverge after one XOR each.
        state.w164 = state.w139 & ~state.w53;
        state.w164 ^= state.w45;
        state.w129 = state.w139 & ~state.w53;
        state.w129 ^= state.w29;
        // First read of w82 in this pass, so it uses the value the word held on entry. The AND-NOT
        // then XOR pattern acts as a per-bit choice. Where w34 is 1, the result equals w99. Where
        // w34 is 0, it equals w82 ^ w99. Example: w82 = 1, w34 = 1, w99 = 0 gives 0.
        state.w82 &= ~state.w34;
        state.w82 ^= state.w99;
        state.w72 |= state.w34;
        state.w72 ^= state.w100;
        state.w72 = state.w50 & ~state.w72;
        state.w72 ^= state.w82;
        state.w7 ^= state.w72;
        state.w72 = state.w26 & state.w34;
        state.w72 ^= state.w2;
        // The next four lines chain accumulators. Each one absorbs the word updated just before
        // it, so w25 ends up XORed with w72 and with the entry values of w133, w73 and w85
        // together.
        state.w133 ^= state.w72;
        state.w73 ^= state.w133;
        state.w85 ^= state.w73;
        state.w25 ^= state.w85;
        // w85 is replaced immediately after being folded into w25, so its earlier value is no
        // longer available from here on.
        state.w85 = state.w17 & ~state.w25;
        // w73 and w133 both start as w25 | w17. XORing w133 with w17 again leaves w25 & ~w17.
        // Example: w25 = 1010, w17 = 0110 gives OR 1110, then XOR 0110 gives 1000, which is 1010 &
        // 1001.
        state.w73 = state.w25 | state.w17;
        state.w133 = state.w25 | state.w17;
        state.w133 ^= state.w17;
        state.w133 = state.w33 & ~state.w133;
        state.w133 = state.w133 & ~state.w9;
        state.w106 = state.w25 | state.w106;
        state.w117 &= ~state.w34;
        state.w117 ^= state.w155;
        state.w132 ^= state.w117;
        state.w57 ^= state.w132;
        state.w132 = state.w57 & state.w41;
        state.w147 ^= state.w132;
        state.w147 |= state.w3;
        state.w147 ^= state.w57;
        state.w117 = state.w33 & state.w132;
        state.w117 ^= state.w132;
        state.w102 ^= state.w117;
        state.w102 = state.w25 | state.w102;
        state.w117 = state.w41 & ~state.w132;
        state.w155 = state.w33 & ~state.w117;
        state.w72 = state.w33 & ~state.w117;
        state.w72 = state.w3 & ~state.w72;
        state.w82 = state.w117 ^ state.w33;
        state.w100 = state.w41 & ~state.w57;
        state.w100 = state.w33 & state.w100;
        state.w99 = state.w3 & ~state.w100;
        state.w119 ^= state.w57;
        state.w74 = state.w119 | state.w3;
        state.w74 = state.w25 | state.w74;
        state.w74 ^= state.w119;
        state.w74 = state.w49 | state.w74;
        state.w119 = state.w33 & state.w57;
        state.w56 = state.w119 & ~state.w3;
        state.w124 = state.w57 & ~state.w41;
        state.w154 ^= state.w124;
        state.w124 = state.w3 & state.w154;
        state.w124 = state.w25 | state.w124;
        state.w138 = state.w57 | state.w41;
        state.w66 ^= state.w138;
        state.w72 ^= state.w66;
        state.w102 ^= state.w72;
        state.w99 ^= state.w138;
        state.w99 &= ~state.w25;
        state.w72 = state.w3 & ~state.w57;
        state.w66 = state.w57 ^ state.w41;
        state.w81 = state.w33 & state.w66;
        state.w81 ^= state.w117;
        state.w81 = state.w3 & ~state.w81;
        state.w81 ^= state.w119;
        state.w81 &= ~state.w25;
        state.w81 ^= state.w56;
        state.w81 = state.w49 | state.w81;
        state.w81 ^= state.w102;
        // Second result of this section: the product-of-masks chain in w81 is folded into w105,
        // which later gates w123, w134, w137, w96, w141 and w91.
        state.w105 ^= state.w81;
        state.w143 ^= state.w66;
        state.w143 ^= state.w3;
        state.w155 ^= state.w66;
        state.w155 &= ~state.w3;
        state.w155 ^= state.w82;
        state.w106 ^= state.w155;
        state.w155 = state.w3 & state.w66;
        state.w155 ^= state.w82;
        state.w99 ^= state.w155;
        state.w155 = state.w33 & state.w66;
        state.w155 ^= state.w132;
        state.w155 |= state.w3;
        state.w155 ^= state.w154;
        state.w124 ^= state.w155;
        state.w124 &= ~state.w49;
        state.w124 ^= state.w106;
        // w0 absorbs the w124 chain. After this point w0 is used as an OR or AND mask by many
        // expressions, so they all see this updated value.
        state.w0 ^= state.w124;
        state.w124 = state.w33 & ~state.w66;
        state.w124 ^= state.w138;
        state.w124 |= state.w3;
        state.w124 ^= state.w100;
        state.w124 &= ~state.w25;
        state.w124 ^= state.w143;
        state.w74 ^= state.w124;
        state.w14 ^= state.w74;
        state.w144 ^= state.w66;
        state.w72 ^= state.w144;
        state.w72 = state.w25 | state.w72;
        state.w72 ^= state.w147;
        state.w72 |= state.w49;
        state.w72 ^= state.w99;
        state.w36 ^= state.w72;
        state.w72 = state.w6 | state.w36;
        // w59 starts from its entry value, is ORed with w130 and XORed with w18. The result is
        // folded into w48, which then acts as the selector for the next block.
        state.w59 |= state.w130;
        state.w59 ^= state.w18;
        state.w48 ^= state.w59;
        state.w70 &= state.w48;
        state.w70 ^= state.w123;
        // w150 is read here with its entry value. w48 & ~w150 keeps w48's bits only where w150 is
        // 0. The same form appears with w131, w93, w107, w111 and w115 as second operands, and
        // each result is XORed with a different word.
        state.w150 = state.w48 & ~state.w150;
        state.w150 ^= state.w122;
        state.w150 = state.w150 & ~state.w86;
        state.w131 = state.w48 & ~state.w131;
        state.w131 ^= state.w153;
        state.w93 = state.w48 & ~state.w93;
        state.w93 ^= state.w114;
        state.w93 |= state.w86;
        state.w93 ^= state.w70;
        state.w37 ^= state.w93;
        state.w93 = state.w37 | state.w103;
        state.w93 ^= state.w157;
        state.w93 = state.w7 & ~state.w93;
        state.w141 ^= state.w37;
        state.w157 = state.w37 & ~state.w146;
        state.w157 ^= state.w140;
        state.w70 = state.w157 & state.w7;
        state.w70 ^= state.w157;
        state.w70 = state.w61 & ~state.w70;
        state.w112 = state.w37 | state.w112;
        state.w112 ^= state.w77;
        state.w112 = state.w7 & state.w112;
        state.w159 = state.w159 & ~state.w37;
        state.w159 ^= state.w89;
        state.w159 = state.w7 & ~state.w159;
        state.w118 = state.w37 & ~state.w118;
        state.w118 ^= state.w146;
        state.w159 ^= state.w118;
        state.w158 = state.w158 & ~state.w37;
        state.w158 ^= state.w53;
        state.w93 ^= state.w158;
        state.w93 = state.w61 & state.w93;
        state.w140 = state.w140 & ~state.w37;
        state.w140 ^= state.w139;
        state.w140 = state.w7 & ~state.w140;
        state.w140 ^= state.w141;
        state.w93 ^= state.w140;
        state.w2 ^= state.w93;
        state.w93 = state.w135 | state.w2;
        state.w140 = state.w135 | state.w2;
        state.w141 = state.w135 & ~state.w2;
        state.w158 = state.w135 | state.w2;
        // (w2 | w135) ^ w135 leaves w2 & ~w135. Example: w2 = 1100, w135 = 1010 gives OR 1110,
        // then XOR 1010 gives 0100.
        state.w118 = state.w2 | state.w135;
        state.w118 ^= state.w135;
        state.w103 = state.w37 | state.w103;
        state.w103 ^= state.w149;
        state.w67 = state.w37 | state.w67;
        state.w67 ^= state.w146;
        state.w112 ^= state.w67;
        state.w67 = state.w21 & ~state.w37;
        state.w146 = state.w146 & ~state.w37;
        state.w146 ^= state.w164;
        // The OR w37 | w5 is placed in w164 and then ANDed with w21 into w149 and w89. After that,
        // w164 itself is narrowed with ~w5 before it reaches w149.
        state.w164 = state.w37 | state.w5;
        state.w149 = state.w21 & state.w164;
        state.w89 = state.w21 & state.w164;
        state.w164 &= ~state.w5;
        state.w149 ^= state.w164;
        state.w149 = state.w29 & ~state.w149;
        state.w164 = state.w21 & ~state.w37;
        state.w157 = state.w21 & state.w37;
        state.w114 = state.w5 & ~state.w37;
        state.w89 ^= state.w114;
        state.w101 ^= state.w89;
        state.w101 = state.w84 & state.w101;
        state.w114 = state.w21 & state.w114;
        state.w114 ^= state.w5;
        state.w89 = state.w37 & state.w5;
        state.w157 ^= state.w89;
        state.w157 = state.w29 & ~state.w157;
        state.w157 ^= state.w114;
        state.w153 = state.w21 & state.w89;
        state.w153 = state.w29 & ~state.w153;
        state.w153 ^= state.w120;
        state.w101 ^= state.w153;
        // w153 takes w101 | w121 before the next line overwrites w101 with w121 & w101. Swapping
        // these two lines would feed the AND result into the OR.
        state.w153 = state.w101 | state.w121;
        state.w101 = state.w121 & state.w101;
        state.w120 = state.w21 & ~state.w89;
        state.w120 = state.w29 & ~state.w120;
        state.w122 = state.w21 & ~state.w89;
        state.w122 ^= state.w37;
        state.w96 ^= state.w122;
        state.w96 = state.w84 & ~state.w96;
        state.w164 ^= state.w89;
        state.w122 = state.w29 & state.w164;
        state.w122 ^= state.w114;
        state.w122 = state.w84 & ~state.w122;
        state.w164 = state.w29 & state.w164;
        state.w89 = state.w5 & ~state.w89;
        state.w67 ^= state.w89;
        state.w164 ^= state.w67;
        state.w164 = state.w84 & ~state.w164;
        state.w164 ^= state.w157;
        state.w89 = state.w21 & ~state.w89;
        state.w89 ^= state.w37;
        state.w149 ^= state.w89;
        state.w96 ^= state.w149;
        state.w149 = state.w96 | state.w121;
        state.w149 ^= state.w164;
        state.w149 ^= state.w48;
        state.w158 = state.w149 & ~state.w158;
        state.w96 = state.w121 & state.w96;
        state.w96 ^= state.w164;
        state.w34 ^= state.w96;
        state.w96 = state.w118 & ~state.w34;
        state.w120 ^= state.w89;
        state.w122 ^= state.w120;
        state.w101 ^= state.w122;
        state.w52 ^= state.w101;
        state.w153 ^= state.w122;
        state.w62 ^= state.w153;
        // (w62 & ~w0) ^ w0 is the same as w62 | w0. Example: w62 = 1100, w0 = 1010 gives 0100,
        // then XOR 1010 gives 1110.
        state.w153 = state.w62 & ~state.w0;
        state.w153 ^= state.w0;
        state.w122 = state.w62 & state.w0;
        state.w88 = state.w37 | state.w88;
        state.w88 ^= state.w129;
        state.w88 = state.w7 & ~state.w88;
        state.w88 ^= state.w146;
        state.w70 ^= state.w88;
        state.w22 ^= state.w70;
        state.w98 = state.w37 | state.w98;
        state.w98 ^= state.w77;
        state.w98 = state.w7 & ~state.w98;
        state.w98 ^= state.w104;
        state.w98 = state.w61 & ~state.w98;
        state.w98 ^= state.w112;
        state.w4 ^= state.w98;
        state.w98 = state.w4 & state.w20;
        state.w112 = state.w20 & ~state.w98;
        state.w104 = state.w4 & ~state.w20;
        state.w77 = state.w104 & ~state.w36;
        state.w70 = state.w20 & ~state.w4;
        state.w88 = state.w36 & state.w70;
        state.w146 = state.w4 ^ state.w20;
        state.w129 = state.w20 | state.w4;
        state.w101 = state.w129 & ~state.w20;
        state.w139 = state.w37 | state.w139;
        state.w139 ^= state.w113;
        state.w139 &= state.w7;
        state.w139 ^= state.w103;
        state.w139 &= state.w61;
        state.w139 ^= state.w159;
        state.w16 ^= state.w139;
        state.w107 = state.w48 & ~state.w107;
        state.w107 ^= state.w13;
        state.w107 |= state.w86;
        state.w111 = state.w48 & state.w111;
        state.w111 ^= state.w110;
        state.w150 ^= state.w111;
        state.w15 ^= state.w150;
        // w15, updated just above, now drives the block together with w39, w61 and w31. Its
        // results are folded into w71, w136, w79 and w160.
        state.w150 = state.w15 ^ state.w39;
        state.w111 = state.w150 & state.w31;
        state.w111 ^= state.w151;
        state.w71 ^= state.w111;
        state.w111 = state.w15 & ~state.w61;
        state.w151 = state.w61 | state.w111;
        state.w151 = state.w151 & ~state.w39;
        state.w110 = state.w111 & ~state.w39;
        state.w110 ^= state.w111;
        state.w110 = state.w110 & state.w31;
        state.w13 = state.w111 ^ state.w39;
        state.w13 = state.w31 & state.w13;
        state.w111 = state.w39 | state.w111;
        state.w139 = state.w15 ^ state.w61;
        state.w136 ^= state.w139;
        // w159 and w68 both start from w15 & ~w39, computed twice. w68 absorbs it directly, while
        // w159 recomputes it and mixes in w139.
        state.w159 = state.w15 & ~state.w39;
        state.w68 ^= state.w159;
        state.w68 = state.w68 & ~state.w23;
        state.w159 = state.w15 & ~state.w39;
        state.w159 ^= state.w139;
        state.w159 = state.w159 & state.w31;
        state.w159 ^= state.w151;
        state.w159 = state.w23 | state.w159;
        state.w151 = state.w15 | state.w61;
        state.w103 = state.w31 & ~state.w151;
        state.w103 ^= state.w150;
        state.w79 ^= state.w103;
        state.w151 = state.w39 | state.w151;
        state.w151 ^= state.w15;
        state.w103 = state.w61 & ~state.w15;
        state.w150 = state.w61 & ~state.w103;
        state.w150 = state.w39 | state.w150;
        state.w150 ^= state.w103;
        state.w150 = state.w31 & state.w150;
        state.w150 ^= state.w139;
        state.w160 ^= state.w150;
        state.w76 ^= state.w103;
        state.w76 = state.w76 & ~state.w23;
        state.w76 ^= state.w110;
        state.w76 = state.w7 & ~state.w76;
        state.w76 ^= state.w79;
        state.w32 ^= state.w76;
        // w79 = w32 & ~(w32 & ~w16) reduces to w32 & w16, the same value w150 receives three lines
        // later.
        state.w76 = state.w32 & ~state.w16;
        state.w79 = state.w32 & ~state.w76;
        state.w110 = state.w0 | state.w32;
        state.w150 = state.w32 & state.w16;
        state.w139 = state.w150 & state.w0;
        state.w113 = state.w16 | state.w32;
        state.w120 = state.w16 & ~state.w32;
        state.w89 = state.w120 | state.w32;
        state.w164 = state.w16 ^ state.w32;
        state.w157 = state.w0 | state.w164;
        state.w103 = state.w39 | state.w103;
        state.w13 ^= state.w103;
        state.w142 ^= state.w13;
        state.w142 = state.w7 & state.w142;
        state.w142 ^= state.w160;
        state.w50 ^= state.w142;
        state.w142 = state.w15 & state.w61;
        state.w111 = state.w142 ^ state.w111;
        state.w111 = state.w31 | state.w111;
        state.w111 ^= state.w128;
        state.w94 ^= state.w111;
        state.w94 = state.w94 & state.w7;
        state.w94 ^= state.w71;
        state.w28 ^= state.w94;
        // w160 and w128 both end up as w6 & ~w28 & ~w36, while w13 keeps the unmasked w6 & ~w28.
        // These are separate copies and are later XORed with different words.
        state.w94 = state.w28 | state.w6;
        state.w94 = state.w36 & ~state.w94;
        state.w71 = state.w28 | state.w36;
        state.w111 = state.w28 | state.w6;
        state.w128 = state.w6 & ~state.w28;
        state.w160 = state.w128 & ~state.w36;
        state.w128 = state.w128 & ~state.w36;
        state.w13 = state.w6 & ~state.w28;
        state.w142 = state.w142 & ~state.w39;
        state.w103 = state.w142 & state.w31;
        state.w103 ^= state.w136;
        state.w68 ^= state.w103;
        state.w68 = state.w7 & ~state.w68;
        state.w142 = state.w31 & ~state.w142;
        state.w142 ^= state.w151;
        state.w159 ^= state.w142;
        state.w68 ^= state.w159;
        state.w54 ^= state.w68;
        state.w68 = state.w54 & ~state.w0;
        state.w115 = state.w48 & ~state.w115;
        state.w115 ^= state.w95;
        state.w107 ^= state.w115;
        state.w19 ^= state.w107;
        // w19 now selects between the words w3, w134, w91, w92, w35 and w116, with w11 as an extra
        // mask and w57 as a final OR. The results are collected in w107, w95, w151 and w159, which
        // flow into w42 and w38.
        state.w107 = state.w3 & ~state.w19;
        state.w107 ^= state.w134;
        state.w107 = state.w107 & ~state.w11;
        state.w162 = state.w19 | state.w162;
        state.w162 ^= state.w91;
        state.w162 ^= state.w11;
        state.w115 = state.w92 & ~state.w19;
        state.w115 ^= state.w116;
        state.w95 = state.w19 | state.w91;
        state.w95 = state.w3 ^ state.w95;
        state.w108 ^= state.w95;
        state.w95 = state.w35 & ~state.w19;
        state.w95 = state.w92 ^ state.w95;
        state.w95 = state.w95 & state.w11;
        state.w159 = state.w19 | state.w35;
        state.w159 = state.w91 ^ state.w159;
        state.w159 = state.w11 | state.w159;
        state.w142 = state.w19 | state.w35;
        state.w151 = state.w116 ^ state.w19;
        state.w151 = state.w11 & ~state.w151;
        state.w151 = state.w142 ^ state.w151;
        state.w151 = state.w57 | state.w151;
        state.w142 = state.w3 & ~state.w19;
        state.w142 = state.w11 | state.w142;
        state.w103 = state.w134 & ~state.w19;
        state.w103 = state.w134 ^ state.w103;
        state.w126 ^= state.w103;
        state.w126 = state.w57 | state.w126;
        state.w107 ^= state.w103;
        state.w107 = state.w57 | state.w107;
        state.w95 ^= state.w103;
        state.w95 = state.w95 & ~state.w57;
        state.w95 = state.w19 ^ state.w95;
        state.w95 = state.w27 & ~state.w95;
        state.w161 ^= state.w103;
        state.w103 = state.w11 | state.w19;
        state.w151 ^= state.w103;
        state.w151 = state.w27 & ~state.w151;
        state.w103 = state.w116 & ~state.w19;
        state.w103 = state.w35 ^ state.w103;
        state.w103 = state.w103 & state.w11;
        state.w103 = state.w35 ^ state.w103;
        state.w103 = state.w57 | state.w103;
        state.w136 = state.w19 | state.w91;
        state.w134 = state.w134 & ~state.w19;
        state.w134 = state.w92 ^ state.w134;
        state.w75 ^= state.w134;
        state.w75 = state.w75 & ~state.w57;
        state.w75 ^= state.w162;
        state.w162 = state.w125 & ~state.w19;
        state.w162 = state.w3 ^ state.w162;
        state.w162 = state.w162 & state.w11;
        state.w162 = state.w136 ^ state.w162;
        state.w126 ^= state.w162;
        state.w116 = state.w116 & ~state.w19;
        state.w116 = state.w91 ^ state.w116;
        state.w91 = state.w11 & ~state.w116;
        state.w91 = state.w115 ^ state.w91;
        state.w103 = state.w91 ^ state.w103;
        state.w151 = state.w103 ^ state.w151;
        state.w42 ^= state.w151;
        state.w142 = state.w116 ^ state.w142;
        state.w107 = state.w142 ^ state.w107;
        state.w95 = state.w107 ^ state.w95;
        state.w38 ^= state.w95;
        state.w163 = state.w19 | state.w163;
        state.w163 = state.w125 ^ state.w163;
        state.w159 = state.w163 ^ state.w159;
        state.w159 = state.w159 & ~state.w57;
        state.w159 ^= state.w161;
        state.w159 = state.w27 & ~state.w159;
        state.w159 ^= state.w126;
        // w24 is updated here. The lines that follow combine it with w2, w135, w149, w32 and w0 to
        // fill w89, w93, w95, w107, w136, w140, w158 and w159, which are later selected by w40 and
        // w8.
        state.w24 ^= state.w159;
        state.w159 = state.w2 | state.w24;
        state.w93 ^= state.w159;
        state.w158 = state.w93 ^ state.w158;
        state.w158 = state.w32 & ~state.w158;
        state.w159 = state.w135 | state.w159;
        state.w159 |= state.w149;
        state.w89 = state.w24 & state.w89;
        state.w89 = state.w32 ^ state.w89;
        state.w126 = state.w135 | state.w24;
        state.w161 = state.w24 & state.w120;
        state.w125 = state.w2 ^ state.w24;
        state.w95 = state.w149 | state.w125;
        state.w107 = state.w125 & ~state.w135;
        state.w107 = state.w2 ^ state.w107;
        state.w142 = state.w125 ^ state.w135;
        state.w116 = state.w125 & ~state.w135;
        state.w151 = state.w24 & state.w32;
        state.w151 = state.w0 | state.w151;
        state.w151 = state.w89 ^ state.w151;
        state.w89 = state.w2 & ~state.w24;
        state.w103 = state.w89 & ~state.w135;
        state.w103 = state.w103 & ~state.w149;
        state.w159 = state.w89 ^ state.w159;
        state.w159 = state.w32 & ~state.w159;
        state.w91 = state.w89 | state.w24;
        state.w115 = state.w91 ^ state.w135;
        state.w103 = state.w115 ^ state.w103;
        state.w89 = state.w89 & ~state.w149;
        state.w89 ^= state.w93;
        state.w89 = state.w32 & state.w89;
        state.w89 ^= state.w103;
        state.w103 = state.w24 & state.w2;
        state.w93 = state.w103 & ~state.w149;
        state.w93 ^= state.w107;
        state.w93 = state.w32 & ~state.w93;
        state.w115 = state.w103 & ~state.w135;
        state.w115 = state.w103 ^ state.w115;
        state.w95 = state.w115 ^ state.w95;
        state.w95 = state.w32 & ~state.w95;
        state.w115 = state.w115 & ~state.w149;
        state.w115 = state.w126 ^ state.w115;
        state.w93 ^= state.w115;
        state.w103 = state.w149 | state.w103;
        state.w103 ^= state.w142;
        state.w159 = state.w103 ^ state.w159;
        state.w103 = state.w164 ^ state.w24;
        state.w142 = state.w24 & ~state.w120;
        state.w142 = state.w150 ^ state.w142;
        state.w115 = state.w24 & state.w150;
        state.w157 ^= state.w115;
        state.w115 = state.w24 & ~state.w135;
        state.w140 = state.w24 ^ state.w140;
        state.w126 = state.w149 & ~state.w140;
        state.w126 = state.w107 ^ state.w126;
        state.w95 ^= state.w126;
        state.w126 = state.w24 & ~state.w164;
        state.w126 = state.w164 ^ state.w126;
        state.w113 = state.w24 & ~state.w113;
        state.w113 ^= state.w120;
        // w162 = w24 & ~(w24 & ~w2) reduces to w24 & w2. w107 keeps w24 & ~w2 for the lines after
        // it.
        state.w107 = state.w24 & ~state.w2;
        state.w162 = state.w24 & ~state.w107;
        state.w136 = state.w135 | state.w162;
        state.w136 = state.w125 ^ state.w136;
        state.w136 = state.w136 & ~state.w149;
        state.w136 ^= state.w140;
        state.w158 ^= state.w136;
        state.w116 = state.w162 ^ state.w116;
        state.w115 = state.w162 ^ state.w115;
        state.w162 = state.w107 & ~state.w135;
        state.w162 = state.w107 ^ state.w162;
        state.w136 = state.w32 & ~state.w162;
        state.w140 = state.w135 | state.w107;
        state.w140 = state.w107 ^ state.w140;
        state.w140 = state.w149 & ~state.w140;
        state.w140 = state.w125 ^ state.w140;
        state.w136 ^= state.w140;
        state.w140 = state.w149 | state.w107;
        state.w140 = state.w115 ^ state.w140;
        state.w140 = state.w32 & state.w140;
        state.w140 = state.w162 ^ state.w140;
        state.w107 = state.w135 | state.w107;
        state.w107 = state.w91 ^ state.w107;
        state.w107 = state.w149 | state.w107;
        state.w107 = state.w116 ^ state.w107;
        state.w107 ^= state.w32;
        state.w116 = state.w24 & ~state.w76;
        state.w116 = state.w79 ^ state.w116;
        state.w91 = state.w0 | state.w116;
        state.w91 = state.w113 ^ state.w91;
        state.w116 = state.w0 | state.w116;
        state.w116 ^= state.w76;
        state.w113 = state.w24 & ~state.w32;
        state.w113 ^= state.w120;
        state.w113 = state.w0 | state.w113;
        state.w113 ^= state.w142;
        state.w79 = state.w24 & ~state.w79;
        state.w79 ^= state.w164;
        state.w79 = state.w0 | state.w79;
        state.w79 ^= state.w161;
        state.w161 = state.w24 & ~state.w32;
        state.w161 ^= state.w32;
        state.w164 = state.w161 & ~state.w0;
        state.w164 = state.w24 ^ state.w164;
        state.w161 = state.w0 | state.w161;
        state.w76 = state.w24 & state.w76;
        state.w76 = state.w32 ^ state.w76;
        state.w161 ^= state.w76;
        state.w142 = state.w0 | state.w76;
        state.w142 ^= state.w103;
        state.w120 = state.w24 & ~state.w32;
        state.w120 = state.w0 | state.w120;
        state.w120 ^= state.w126;
        state.w150 = state.w24 & state.w150;
        state.w150 = state.w16 ^ state.w150;
        state.w150 = state.w0 & state.w150;
        state.w150 ^= state.w103;
        state.w87 ^= state.w163;
        state.w87 = state.w57 | state.w87;
        state.w87 ^= state.w108;
        state.w87 = state.w87 & state.w27;
        state.w87 ^= state.w75;
        state.w44 ^= state.w87;
        state.w87 = state.w44 & ~state.w6;
        state.w75 = state.w6 & ~state.w44;
        state.w108 = state.w75 & ~state.w28;
        state.w108 ^= state.w75;
        state.w108 = state.w108 & ~state.w36;
        state.w75 = state.w75 & ~state.w28;
        state.w75 ^= state.w87;
        state.w163 = state.w75 & ~state.w36;
        state.w75 = state.w75 & ~state.w36;
        state.w103 = state.w44 ^ state.w6;
        state.w126 = state.w103 & ~state.w28;
        state.w162 = state.w44 & state.w6;
        state.w115 = state.w6 & ~state.w162;
        state.w71 ^= state.w115;
        state.w125 = state.w28 | state.w115;
        state.w125 ^= state.w87;
        state.w125 ^= state.w36;
        state.w111 ^= state.w115;
        state.w134 = state.w111 & ~state.w36;
        state.w75 ^= state.w111;
        state.w13 ^= state.w162;
        state.w160 ^= state.w13;
        state.w92 = state.w162 & ~state.w28;
        state.w92 = state.w92 & ~state.w36;
        state.w92 = state.w115 ^ state.w92;
        state.w115 = state.w28 | state.w162;
        state.w67 = state.w6 | state.w44;
        state.w114 = state.w67 & ~state.w28;
        // (w28 | w67) ^ w67 leaves w28 & ~w67. It then absorbs w36 to finish w123.
        state.w123 = state.w28 | state.w67;
        state.w123 ^= state.w67;
        state.w123 ^= state.w36;
        state.w59 = state.w28 | state.w67;
        state.w59 ^= state.w87;
        state.w72 ^= state.w59;
        state.w59 = state.w67 & ~state.w28;
        state.w59 ^= state.w162;
        state.w59 = state.w59 & ~state.w36;
        state.w87 = state.w67 & ~state.w6;
        state.w163 ^= state.w87;
        state.w126 ^= state.w87;
        state.w128 ^= state.w126;
        state.w126 = state.w36 & ~state.w126;
        state.w126 ^= state.w111;
        state.w111 = state.w28 | state.w87;
        state.w111 ^= state.w162;
        state.w134 ^= state.w111;
        state.w114 ^= state.w87;
        state.w114 = state.w36 | state.w114;
        state.w114 ^= state.w13;
        state.w67 = state.w28 | state.w67;
        state.w67 ^= state.w103;
        state.w59 ^= state.w67;
        // w48 stops being the block selector here. From this point it holds w78 & w48 ^ w69 and is
        // later reused as scratch.
        state.w48 = state.w78 & state.w48;
        state.w48 ^= state.w69;
        state.w86 = state.w48 | state.w86;
        state.w86 ^= state.w131;
        state.w1 ^= state.w86;
        state.w86 = state.w17 & state.w1;
        state.w131 = state.w17 & ~state.w86;
        state.w131 = state.w25 | state.w131;
        state.w131 = state.w33 & state.w131;
        state.w73 ^= state.w86;
        state.w73 = state.w33 & ~state.w73;
        state.w133 ^= state.w73;
        state.w133 = state.w63 | state.w133;
        state.w73 = state.w86 & ~state.w25;
        state.w73 ^= state.w86;
        state.w86 = state.w33 & state.w73;
        state.w73 = state.w33 & ~state.w73;
        state.w48 = state.w1 ^ state.w17;
        state.w69 = state.w25 | state.w48;
        state.w78 = state.w25 | state.w48;
        state.w78 ^= state.w48;
        state.w78 = state.w33 & ~state.w78;
        state.w67 = state.w48 & ~state.w25;
        state.w67 ^= state.w48;
        state.w86 ^= state.w67;
        state.w131 ^= state.w67;
        state.w85 ^= state.w48;
        state.w78 ^= state.w85;
        state.w78 = state.w9 | state.w78;
        state.w78 ^= state.w131;
        state.w78 = state.w63 | state.w78;
        state.w131 = state.w33 & state.w85;
        state.w85 = state.w85 & ~state.w33;
        state.w48 = state.w25 | state.w48;
        state.w48 = state.w1 ^ state.w48;
        state.w67 = state.w1 & ~state.w17;
        state.w67 ^= state.w25;
        state.w85 ^= state.w67;
        state.w103 = state.w25 | state.w1;
        state.w103 = state.w33 & ~state.w103;
        state.w103 ^= state.w48;
        state.w103 = state.w103 & ~state.w9;
        state.w48 = state.w1 | state.w17;
        state.w13 = state.w33 & state.w48;
        state.w13 ^= state.w67;
        state.w103 ^= state.w13;
        state.w48 = state.w48 & ~state.w17;
        state.w131 ^= state.w48;
        state.w131 = state.w9 | state.w131;
        state.w131 ^= state.w86;
        state.w131 = state.w63 & state.w131;
        state.w65 = state.w1 | state.w65;
        state.w65 ^= state.w97;
        state.w60 ^= state.w65;
        state.w65 = state.w38 | state.w60;
        // w60, updated just above, selects between the pairs built from w6, w28, w36 and w44. Its
        // results are folded into w3, w23 and w5.
        state.w128 = state.w60 & ~state.w128;
        state.w128 ^= state.w75;
        state.w71 = state.w60 & state.w71;
        state.w71 ^= state.w108;
        state.w71 = state.w71 | state.w52;
        state.w108 = state.w60 & ~state.w22;
        state.w75 = state.w22 | state.w108;
        state.w94 = state.w60 & ~state.w94;
        state.w94 ^= state.w134;
        state.w115 = state.w60 & ~state.w115;
        state.w115 ^= state.w163;
        state.w115 = state.w52 | state.w115;
        state.w163 = state.w22 | state.w60;
        state.w92 = state.w60 & state.w92;
        state.w92 ^= state.w125;
        state.w71 ^= state.w92;
        state.w3 ^= state.w71;
        state.w59 = state.w60 & ~state.w59;
        state.w59 ^= state.w126;
        state.w115 ^= state.w59;
        state.w115 ^= state.w17;
        state.w59 = state.w60 & state.w22;
        state.w126 = state.w22 & ~state.w60;
        state.w71 = state.w38 & ~state.w126;
        state.w92 = state.w22 & ~state.w126;
        state.w72 = state.w60 & state.w72;
        state.w72 ^= state.w123;
        state.w72 = state.w52 | state.w72;
        state.w72 ^= state.w94;
        state.w23 ^= state.w72;
        state.w160 = state.w60 & state.w160;
        state.w160 ^= state.w114;
        state.w160 = state.w160 & ~state.w52;
        state.w160 ^= state.w128;
        state.w5 ^= state.w160;
        state.w160 = state.w60 ^ state.w22;
        state.w127 = state.w1 | state.w127;
        state.w127 ^= state.w80;
        state.w10 ^= state.w127;
        state.w127 = state.w1 & ~state.w25;
        state.w127 ^= state.w17;
        state.w73 ^= state.w127;
        state.w127 = state.w25 | state.w1;
        state.w127 ^= state.w1;
        state.w80 = state.w33 & ~state.w127;
        state.w80 ^= state.w69;
        state.w80 = state.w9 | state.w80;
        state.w137 = state.w1 | state.w137;
        state.w137 ^= state.w152;
        state.w8 ^= state.w137;
        // w8 selects among the values built after w24 changed, with w62 deciding whether each
        // result is kept, ORed or cleared. The products are folded into w41, w27, w31 and w84.
        state.w151 = state.w8 & state.w151;
        state.w151 ^= state.w116;
        state.w151 = state.w62 & state.w151;
        state.w157 = state.w8 & state.w157;
        state.w157 ^= state.w79;
        state.w157 = state.w157 | state.w62;
        state.w76 = state.w8 & state.w76;
        state.w76 ^= state.w139;
        state.w76 = state.w62 | state.w76;
        state.w120 = state.w8 & state.w120;
        state.w120 ^= state.w91;
        state.w120 = state.w120 & ~state.w62;
        state.w161 = state.w8 & state.w161;
        state.w161 ^= state.w113;
        state.w76 ^= state.w161;
        state.w41 ^= state.w76;
        state.w164 = state.w8 & ~state.w164;
        state.w164 ^= state.w142;
        state.w157 ^= state.w164;
        state.w27 ^= state.w157;
        // w157 = w5 ^ (w5 & ~w27) reduces to w5 & w27. w142, w76 and w161 then take the OR, XOR
        // and AND-NOT of the same pair.
        state.w157 = state.w5 & ~state.w27;
        state.w157 = state.w5 ^ state.w157;
        state.w142 = state.w27 | state.w5;
        state.w76 = state.w5 ^ state.w27;
        state.w161 = state.w5 & ~state.w27;
        state.w151 ^= state.w164;
        state.w31 ^= state.w151;
        state.w110 = state.w8 & state.w110;
        state.w110 ^= state.w150;
        state.w120 ^= state.w110;
        state.w84 ^= state.w120;
        state.w120 = state.w5 | state.w84;
        state.w110 = state.w5 & ~state.w84;
        // w64 is read with its entry value and masked by ~w1. The result is folded into w58, which
        // joins w34 and w42 in the comparisons that follow.
        state.w64 = state.w64 & ~state.w1;
        state.w64 ^= state.w145;
        state.w58 ^= state.w64;
        state.w64 = state.w42 & state.w58;
        state.w145 = state.w34 ^ state.w58;
        state.w150 = state.w42 & state.w145;
        state.w151 = state.w34 & ~state.w58;
        state.w164 = state.w58 | state.w151;
        state.w113 = state.w34 | state.w58;
        state.w91 = state.w58 & ~state.w34;
        state.w139 = state.w58 & ~state.w91;
        state.w79 = state.w50 & ~state.w91;
        state.w116 = state.w1 & ~state.w25;
        state.w137 = state.w116 & ~state.w33;
        state.w137 = state.w9 | state.w137;
        state.w137 ^= state.w85;
        state.w133 ^= state.w137;
        // w40 collects the w133 chain and then selects w140, w89, w95 and w93. This brings second
        // updates to w15, w37 and w19, and later reads of those words see the new values.
        state.w40 ^= state.w133;
        state.w140 = state.w40 & ~state.w140;
        state.w140 ^= state.w136;
        state.w15 ^= state.w140;
        state.w140 = state.w15 & ~state.w23;
        state.w136 = state.w31 | state.w15;
        state.w133 = state.w15 & state.w23;
        state.w89 = state.w40 & ~state.w89;
        state.w89 ^= state.w158;
        state.w89 ^= state.w1;
        state.w158 = state.w89 & state.w115;
        state.w95 = state.w40 & ~state.w95;
        state.w95 ^= state.w107;
        state.w37 ^= state.w95;
        state.w95 = state.w37 & ~state.w5;
        state.w107 = state.w5 | state.w37;
        state.w93 = state.w40 & state.w93;
        state.w93 ^= state.w159;
        state.w19 ^= state.w93;
        state.w93 = state.w19 & ~state.w27;
        state.w159 = state.w27 | state.w19;
        state.w116 = state.w33 & state.w116;
        state.w116 ^= state.w127;
        state.w116 = state.w9 | state.w116;
        state.w116 ^= state.w73;
        state.w131 ^= state.w116;
        // w26 updates from the w131 chain. It then combines with w34, w58, w42, w135 and w2 in the
        // selections that lead to the second updates of w7, w21, w57 and w47.
        state.w26 ^= state.w131;
        state.w131 = state.w26 & ~state.w113;
        state.w131 = state.w42 & state.w131;
        state.w73 = state.w26 & ~state.w58;
        state.w73 = state.w42 | state.w73;
        state.w113 = state.w113 ^ state.w26;
        state.w131 ^= state.w113;
        state.w127 = state.w26 & state.w34;
        state.w127 ^= state.w58;
        state.w127 = state.w42 & state.w127;
        state.w137 = state.w26 & ~state.w91;
        state.w137 = state.w151 ^ state.w137;
        state.w85 = state.w42 & state.w137;
        state.w85 ^= state.w139;
        state.w152 = state.w26 & state.w164;
        state.w152 = state.w34 ^ state.w152;
        state.w64 ^= state.w152;
        state.w64 = state.w50 & state.w64;
        state.w152 = state.w135 | state.w26;
        state.w69 = state.w2 | state.w152;
        state.w152 = state.w2 | state.w152;
        state.w152 = state.w26 ^ state.w152;
        state.w128 = state.w26 & ~state.w34;
        state.w128 = state.w145 ^ state.w128;
        state.w114 = state.w42 & state.w128;
        state.w128 = state.w128 & ~state.w42;
        state.w72 = state.w26 & ~state.w139;
        state.w72 = state.w58 ^ state.w72;
        state.w94 = state.w26 & state.w135;
        state.w123 = state.w94 & ~state.w34;
        state.w123 = state.w118 ^ state.w123;
        state.w123 = state.w123 & ~state.w105;
        state.w125 = state.w94 & ~state.w2;
        state.w134 = state.w94 ^ state.w2;
        state.w134 = state.w134 | state.w34;
        state.w134 = state.w94 ^ state.w134;
        state.w134 = state.w105 | state.w134;
        state.w97 = state.w26 & ~state.w91;
        state.w97 = state.w91 ^ state.w97;
        state.w97 = state.w97 & ~state.w42;
        state.w97 = state.w137 ^ state.w97;
        state.w79 = state.w97 ^ state.w79;
        state.w97 = state.w135 ^ state.w26;
        state.w69 ^= state.w97;
        state.w137 = state.w34 & state.w69;
        state.w137 = state.w105 | state.w137;
        state.w69 = state.w34 & ~state.w69;
        state.w86 = state.w2 | state.w97;
        state.w48 = state.w86 | state.w34;
        state.w48 = state.w152 ^ state.w48;
        state.w134 ^= state.w48;
        state.w134 = state.w10 & state.w134;
        state.w86 = state.w86 & ~state.w34;
        state.w48 = state.w26 & ~state.w135;
        state.w96 ^= state.w48;
        state.w96 = state.w96 & ~state.w105;
        state.w152 = state.w48 ^ state.w2;
        state.w48 = state.w26 & ~state.w48;
        state.w48 = state.w2 | state.w48;
        state.w48 = state.w94 ^ state.w48;
        state.w48 = state.w34 & ~state.w48;
        state.w48 = state.w97 ^ state.w48;
        state.w13 = state.w26 & state.w91;
        state.w13 = state.w91 ^ state.w13;
        state.w13 = state.w42 & ~state.w13;
        state.w13 = state.w113 ^ state.w13;
        state.w64 ^= state.w13;
        state.w13 = state.w26 & ~state.w34;
        state.w13 = state.w58 ^ state.w13;
        state.w128 ^= state.w13;
        state.w128 = state.w50 & ~state.w128;
        state.w113 = state.w42 & ~state.w13;
        state.w113 = state.w72 ^ state.w113;
        state.w113 = state.w50 & state.w113;
        state.w72 = state.w26 & ~state.w145;
        state.w72 = state.w145 ^ state.w72;
        state.w150 ^= state.w72;
        state.w150 = state.w50 & ~state.w150;
        state.w150 ^= state.w85;
        state.w150 = state.w4 | state.w150;
        state.w72 = state.w42 & ~state.w72;
        state.w85 = state.w26 & ~state.w151;
        state.w85 = state.w145 ^ state.w85;
        state.w85 = state.w42 | state.w85;
        state.w85 ^= state.w13;
        state.w113 ^= state.w85;
        state.w150 ^= state.w113;
        // Second update of w7, with w150 built from the w4-gated chain. w136 is then narrowed with
        // it.
        state.w7 ^= state.w150;
        state.w136 = state.w7 & state.w136;
        state.w150 = state.w26 & ~state.w34;
        state.w150 = state.w139 ^ state.w150;
        state.w139 = state.w42 & ~state.w150;
        state.w139 ^= state.w150;
        state.w150 = state.w26 & state.w58;
        state.w150 = state.w145 ^ state.w150;
        state.w145 = state.w42 & state.w150;
        state.w145 = state.w34 ^ state.w145;
        state.w145 = state.w50 & state.w145;
        state.w145 = state.w127 ^ state.w145;
        state.w145 = state.w4 | state.w145;
        state.w73 ^= state.w150;
        state.w128 ^= state.w73;
        state.w145 ^= state.w128;
        // w21 changes here. The lines that follow pair it with w37, w5 and w84 to produce w107,
        // w73, w85, w95, w110, w113, w145 and w120.
        state.w21 ^= state.w145;
        state.w145 = state.w37 & ~state.w21;
        state.w128 = state.w37 & ~state.w145;
        state.w107 ^= state.w145;
        state.w107 = state.w107 & ~state.w84;
        state.w107 ^= state.w21;
        state.w73 = state.w5 | state.w145;
        state.w73 = state.w37 ^ state.w73;
        state.w73 = state.w84 | state.w73;
        state.w150 = state.w5 | state.w145;
        state.w127 = state.w145 & ~state.w5;
        state.w113 = state.w21 & ~state.w37;
        state.w85 = state.w5 | state.w113;
        state.w13 = state.w5 | state.w113;
        state.w13 = state.w128 ^ state.w13;
        state.w128 = state.w37 | state.w113;
        state.w85 = state.w128 ^ state.w85;
        state.w85 = state.w84 | state.w85;
        state.w128 = state.w128 & ~state.w5;
        state.w128 = state.w21 ^ state.w128;
        state.w85 = state.w128 ^ state.w85;
        state.w113 = state.w113 & ~state.w5;
        state.w113 = state.w145 ^ state.w113;
        state.w110 = state.w113 ^ state.w110;
        state.w113 = state.w37 | state.w21;
        state.w95 = state.w113 ^ state.w95;
        state.w113 = state.w84 & ~state.w95;
        state.w113 = state.w21 ^ state.w113;
        state.w73 ^= state.w95;
        state.w95 = state.w21 ^ state.w5;
        state.w145 = state.w95 | state.w84;
        state.w145 = state.w127 ^ state.w145;
        state.w95 = state.w95 | state.w84;
        state.w95 = state.w13 ^ state.w95;
        state.w13 = state.w21 ^ state.w37;
        state.w150 = state.w13 ^ state.w150;
        state.w120 ^= state.w150;
        state.w150 = state.w26 & state.w164;
        state.w72 ^= state.w150;
        state.w72 = state.w50 & state.w72;
        state.w72 = state.w131 ^ state.w72;
        state.w72 = state.w72 & ~state.w4;
        state.w72 = state.w79 ^ state.w72;
        state.w57 ^= state.w72;
        state.w72 = state.w57 & ~state.w41;
        state.w79 = state.w57 & ~state.w41;
        state.w131 = state.w57 & state.w41;
        state.w150 = state.w57 & state.w41;
        state.w13 = state.w57 & state.w3;
        state.w127 = state.w41 ^ state.w57;
        state.w127 = state.w3 & state.w127;
        state.w128 = state.w57 & state.w41;
        state.w164 = state.w26 & state.w164;
        state.w164 = state.w151 ^ state.w164;
        state.w114 = state.w164 ^ state.w114;
        state.w114 = state.w50 & ~state.w114;
        state.w114 = state.w139 ^ state.w114;
        state.w114 = state.w114 & ~state.w4;
        state.w114 = state.w64 ^ state.w114;
        state.w47 ^= state.w114;
        state.w114 = state.w135 & ~state.w26;
        state.w64 = state.w114 | state.w26;
        state.w139 = state.w64 & ~state.w2;
        state.w139 = state.w135 ^ state.w139;
        state.w86 = state.w139 ^ state.w86;
        state.w137 = state.w86 ^ state.w137;
        state.w134 = state.w137 ^ state.w134;
        state.w134 ^= state.w25;
        state.w137 = state.w115 | state.w134;
        state.w86 = state.w134 & ~state.w115;
        state.w164 = state.w115 | state.w134;
        state.w151 = state.w134 & ~state.w115;
        state.w69 ^= state.w139;
        state.w64 = state.w64 & ~state.w2;
        state.w64 = state.w64 & ~state.w34;
        state.w64 = state.w125 ^ state.w64;
        state.w64 = state.w10 & ~state.w64;
        state.w141 ^= state.w114;
        state.w141 = state.w141 | state.w34;
        state.w141 ^= state.w2;
        state.w141 = state.w105 | state.w141;
        state.w125 = state.w2 | state.w114;
        state.w125 ^= state.w135;
        state.w91 = state.w34 & state.w125;
        state.w91 ^= state.w152;
        state.w91 = state.w91 & ~state.w105;
        state.w91 ^= state.w48;
        state.w125 = state.w125 & ~state.w34;
        state.w125 ^= state.w97;
        state.w141 ^= state.w125;
        state.w125 = state.w114 & ~state.w2;
        state.w125 ^= state.w114;
        state.w125 = state.w34 & state.w125;
        state.w125 ^= state.w118;
        state.w123 ^= state.w125;
        state.w123 = state.w10 & ~state.w123;
        state.w123 ^= state.w91;
        // w39 gets its last update of the pass. The pairs with w31 computed below are left in the
        // state when the method returns.
        state.w39 ^= state.w123;
        state.w123 = state.w39 & ~state.w31;
        state.w91 = state.w31 ^ state.w39;
        state.w125 = state.w39 & ~state.w31;
        state.w118 = state.w39 & state.w31;
        state.w48 = state.w39 & state.w31;
        // w67 ends as (w2 | w114) ^ w97. Like the other words written in the final lines, it keeps
        // this value in the state after process returns.
        state.w67 = state.w2 | state.w114;
        state.w67 ^= state.w97;
    }

}
