package unnamed;

/**
 * A method as an SRMI call names it: name(type,type).
 */
public final class MethodSignature {

	public static String of(String name, Class<?>[] parameterTypes) {
		StringBuilder s = new StringBuilder(name).append('(');
		for (int i = 0; i < parameterTypes.length; i++) {
			if (i > 0) {
				s.append(',');
			}
			// Class.getName spells the types: of("move", {int.class, String.class}) gives
			// move(int,java.lang.String).
			s.append(parameterTypes[i].getName());
		}
		return s.append(')').toString();
	}
}
