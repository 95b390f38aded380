// Stand-in for Google Sign-In's zbv: zbw's constructor takes one and does not use it.
package com.google.android.gms.auth.api.signin.internal;

public final class zbv {
}
