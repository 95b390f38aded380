// Stand-in for Error Prone's ResultIgnorabilityUnspecified annotation (the served
// error_prone_annotations jar does not hold it): a marker with no effect, as zao uses it.
package com.google.errorprone.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ResultIgnorabilityUnspecified {
}
