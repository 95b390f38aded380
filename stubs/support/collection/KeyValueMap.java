// Stand-in for an AndroidX collection map (named KeyValueMap here): a minimal replacement, written
// from this project's callers (zzci looks values up with get).
package support.collection;

import java.util.HashMap;

public class KeyValueMap extends HashMap<Object, Object> {
}
