// Stand-in for AndroidX's ContextCompat (named ContextHelper here): the plain base class zao
// extends; zao calls none of its members.
package compat.core.content;

public class ContextHelper {
}
