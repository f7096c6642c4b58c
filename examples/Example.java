import com.google.android.gms.internal.zzaj;
import java.lang.reflect.Field;
import unnamed.BitslicedCipher;
import unnamed.BlockEncryptor;
import unnamed.BlockProcessor;
import unnamed.StateMixer;

/**
 * Sets the zzaj fields named in name=value arguments, runs BitslicedCipher, BlockEncryptor and
 * StateMixer in that order on that one zzaj, and prints every field that is not zero.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    zzaj state = new zzaj();
    for (String arg : args) {
      String[] nameAndValue = arg.split("=", 2);
      zzaj.class.getField(nameAndValue[0]).setInt(state, Integer.parseInt(nameAndValue[1]));
    }
    BlockProcessor[] processors = {
      new BitslicedCipher(state, null), new BlockEncryptor(state, null), new StateMixer(state, null)
    };
    for (BlockProcessor processor : processors) {
      processor.processBlock(new byte[0], new byte[0]);
    }
    for (Field field : zzaj.class.getFields()) {
      int value = field.getInt(state);
      if (value != 0) {
        System.out.println(field.getName() + "=" + value);
      }
    }
  }
}
