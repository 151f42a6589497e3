// Stand-in for ButterKnife 8.x/10.x's @BindViews (butterknife-annotations). A marker only: the
// project's hand-written _ViewBinding classes do the binding.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindViews {
    int[] value();
}
