// Stand-in of the outside library libnavannotation (FragmentDestination), written for this app's calls.
package com.xiangzi.libnavannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface FragmentDestination {
    String pageUrl();

    boolean asStarter() default false;

    boolean needLogin() default false;
}
