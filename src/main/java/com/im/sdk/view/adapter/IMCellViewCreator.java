package com.im.sdk.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclasses build the cell view for one model type. The layout, view and view-type hooks default
 * to -1 or null, meaning not provided.
 */
public abstract class IMCellViewCreator<MODEL, VIEW extends IMIMCellView> {

    public abstract VIEW create(View itemView);

    @LayoutRes
    public int getItemViewId() {
        return -1;
    }

    @LayoutRes
    public int getItemViewId(MODEL model, int position) {
        return -1;
    }

    public View getView(ViewGroup parent) {
        return null;
    }

    public int getViewType() {
        return -1;
    }

    /**
     * This reads the first type argument of the direct generic superclass. It only works when the
     * concrete subclass extends IMCellViewCreator with explicit type arguments. Otherwise the
     * ParameterizedType or Class cast fails.
     */
    public Class<MODEL> getModelClass() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Class<MODEL> modelClass = (Class<MODEL>) params[0];
        return modelClass;
    }

    public abstract IMCellViewType<MODEL> isCellViewType();
}
