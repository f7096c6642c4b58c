/*
 * Checks the three BlockProcessor implementations against a zzaj whose public fields are filled by
 * reflection. state and values convert between a zzaj and an int array in FIELDS order, and call
 * runs processBlock and asserts the byte arrays come back unchanged. Three tests check relations
 * that hold after one call, and a shared test checks that each output bit depends only on the same
 * bit of the inputs and that repeated calls carry state forward.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.zzaj;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

public class BlockProcessorTest {
  /**
   * state and values both index this one array, so an int array and a zzaj map to each other field
   * by field.
   */
  private static final Field[] FIELDS = zzaj.class.getFields();

  private static final List<Function<zzaj, BlockProcessor>> PROCESSORS = Arrays.asList(
      s -> new BitslicedCipher(s, null), s -> new BlockEncryptor(s, null), s -> new StateMixer(s, null));

  private static zzaj state(int[] values) throws IllegalAccessException {
    zzaj state = new zzaj();
    for (int i = 0; i < FIELDS.length; i++) {
      FIELDS[i].setInt(state, values[i]);
    }
    return state;
  }

  private static zzaj randomState(long seed) throws IllegalAccessException {
    // A fixed seed gives the same start values on every run, so a failure repeats.
    return state(new Random(seed).ints(FIELDS.length).toArray());
  }

  private static int[] values(zzaj state) throws IllegalAccessException {
    int[] values = new int[FIELDS.length];
    for (int i = 0; i < FIELDS.length; i++) {
      values[i] = FIELDS[i].getInt(state);
    }
    return values;
  }

  /** Calls the processor once; the byte arrays must be left as they were. */
  private static void call(BlockProcessor processor) {
    byte[] input = {1, 2, 3};
    byte[] output = new byte[3];
    processor.processBlock(input, output);
    assertArrayEquals(new byte[] {1, 2, 3}, input);
    assertArrayEquals(new byte[3], output);
  }

  @Test
  public void bitslicedCipherLeavesItsClosingRelationsInTheGivenState() throws Exception {
    zzaj s = randomState(1);
    call(new BitslicedCipher(s, null));
    // Both sides are read after the call, so these check relations among the final field values,
    // not against the random start.
    assertEquals(s.N & ~s.F, s.bt);
    assertEquals(s.N & ~s.F, s.bv);
    assertEquals(s.F ^ s.N, s.aN);
    assertEquals(s.N & s.F, s.bo);
    assertEquals(s.N & s.F, s.W);
  }

  @Test
  public void blockEncryptorLeavesItsComplementsInTheGivenState() throws Exception {
    zzaj s = randomState(2);
    call(new BlockEncryptor(s, null));
    assertEquals(~s.S, s.ce);
    assertEquals(~s.bs, s.cl);
    assertEquals(~s.bu, s.cs);
    assertEquals(~s.am, s.aE);
    assertEquals(~s.aI, s.cw);
  }

  @Test
  public void stateMixerLeavesItsClosingRelationsInTheGivenState() throws Exception {
    zzaj s = randomState(3);
    call(new StateMixer(s, null));
    assertEquals(s.T | s.D, s.aZ);
    assertEquals(s.ab & ~s.T, s.aL);
    assertEquals(s.T & ~s.ab, s.cb);
    assertEquals(s.D ^ (s.ab | s.aZ), s.bj);
  }

  @Test
  public void eachBitDependsOnItsOwnBitAndEachCallStartsFromTheLast() throws Exception {
    for (Function<zzaj, BlockProcessor> processor : PROCESSORS) {
      int[] start = values(randomState(4));
      zzaj once = state(start);
      call(processor.apply(once));
      int[] first = values(once);
      for (int bit = 0; bit < Integer.SIZE; bit++) {
        int[] slice = new int[start.length];
        for (int i = 0; i < start.length; i++) {
          // Negating bit 0 or 1 gives 0 or -1, filling all 32 lanes with that bit; for start[i] =
          // 6 and bit = 1, 6 >>> 1 & 1 is 1, so slice[i] is -1.
          slice[i] = -(start[i] >>> bit & 1);
        }
        zzaj sliced = state(slice);
        call(processor.apply(sliced));
        int[] result = values(sliced);
        for (int i = 0; i < start.length; i++) {
          // Every lane must equal bit `bit` of the unsliced result, which holds only if no step
          // mixes bit positions.
          assertEquals(FIELDS[i].getName() + " bit " + bit, -(first[i] >>> bit & 1), result[i]);
        }
      }

      // fromFirst applies the processor to the first result, giving two applications in a row.
      zzaj fromFirst = state(first);
      call(processor.apply(fromFirst));
      zzaj twice = state(start);
      BlockProcessor same = processor.apply(twice);
      // Calling one processor twice must match fromFirst, so the second call starts from the
      // fields the first left.
      call(same);
      call(same);
      assertArrayEquals(values(fromFirst), values(twice));
      zzaj shared = state(start);
      // Two processors on one shared zzaj must also compose, since each works on that object.
      call(processor.apply(shared));
      call(processor.apply(shared));
      assertArrayEquals(values(fromFirst), values(shared));
    }
  }
}
