// Stand-in for AndroidX Collection's SimpleArrayMap: a minimal replacement, written from this
// project's callers (zzci looks values up with get).
package androidx.collection;

import java.util.HashMap;

public class SimpleArrayMap<K, V> extends HashMap<K, V> {
}
