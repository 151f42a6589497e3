// Stand-in for ButterKnife's @OnClick (butterknife-annotations). Kept at run time: the project's
// hand-written _ViewBinding / $$ViewBinder classes set the click listeners, or ButterKnife does by this annotation where a class has none.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
