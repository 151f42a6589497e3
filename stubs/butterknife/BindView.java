// Stand-in for ButterKnife 8.x/10.x's @BindView (butterknife-annotations). Kept at run time: the
// project's hand-written _ViewBinding classes do the binding, or ButterKnife binds by these annotations where a class has none.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
