package unnamed;

/** Selects the public constructors of BitslicedCipher and StateMixer; they never read it. */
public final class AccessMarker {
}
