/*
 * Names the Presenter class a type needs; readable at runtime and inherited by subclasses.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
