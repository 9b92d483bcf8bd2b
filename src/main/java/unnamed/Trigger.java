package unnamed;

/**
 * An engine state; behaviours and listeners are told when the engine enters one.
 */
public interface Trigger {
}
