// Stand-in for ButterKnife 7.x's @Bind (com.jakewharton:butterknife:7.0.1). A marker only: the
// project's hand-written $$ViewBinder classes do the binding.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
