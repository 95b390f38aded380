// Stand-in for AndroidX Core's ContextCompat: the plain base class zao extends; zao calls none of
// its members.
package androidx.core.content;

public class ContextCompat {
}
