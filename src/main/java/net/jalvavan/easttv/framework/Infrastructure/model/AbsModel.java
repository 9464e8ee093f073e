/*
 * Per-class singleton cache for models, with each instance created lazily by reflection.
 */
package net.jalvavan.easttv.framework.Infrastructure.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the models: one instance per model class, made on first request.
 */
public abstract class AbsModel {

    private static final Map<Class<?>, AbsModel> MODELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends AbsModel> T getInstance(Class<T> clazz) {
        // Lookup and creation share one lock on the map, so two threads asking for the same class
        // get one instance.
        synchronized (MODELS) {
            AbsModel model = MODELS.get(clazz);
            if (model == null) {
                try {
                    // The key is the exact class requested, so asking for a subclass creates a
                    // separate instance; the class needs an accessible no-argument constructor.
                    model = clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException("Cannot create model " + clazz.getName(), e);
                }
                MODELS.put(clazz, model);
            }
            return (T) model;
        }
    }
}
