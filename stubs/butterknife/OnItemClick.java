// Stand-in for ButterKnife's @OnItemClick (butterknife-annotations). A marker only: the project's
// hand-written _ViewBinding classes set the AdapterView item click listeners.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value();
}
