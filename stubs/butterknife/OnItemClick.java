// Stand-in for ButterKnife's @OnItemClick (butterknife-annotations). Kept at run time: the project's
// hand-written _ViewBinding classes set the AdapterView item click listeners, or ButterKnife does where a class has none.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value();
}
