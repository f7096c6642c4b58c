package unnamed;

/** Processes one block by rewriting the fields of the zzaj its implementation was created with. */
public interface BlockProcessor {
  void processBlock(byte[] input, byte[] output);
}
