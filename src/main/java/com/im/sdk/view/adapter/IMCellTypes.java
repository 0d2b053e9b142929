/*
 * Holds one registered cell kind: a type key, the creator that builds its views, a matcher, the
 * exact model class, and an optional click listener. typeOfView decides whether this kind serves a
 * given item. The model and position fields are plain mutable slots that callers set and read.
 */
package com.im.sdk.view.adapter;

final class IMCellTypes<MODEL, VIEW extends IMIMCellView<MODEL>> {
    private String modelType;
    private IMCellViewCreator<MODEL, VIEW> cellViewCreator;
    private IMCellViewType<MODEL> cellViewType;
    private Class<MODEL> modelClass;
    private OnItemViewClickListener<MODEL> listener;
    private MODEL model;

    private int position;


    /**
     * The class match is exact, so an instance of a subclass of modelClass is rejected. The model
     * must not be null, or getClass throws. Without a matcher, it never matches.
     */
    public boolean typeOfView(int i, Object model) {
        if (model.getClass().equals(modelClass)) {
            if (cellViewType == null) return false;
            return cellViewType.typeOf(i, (MODEL) model);
        }
        return false;
    }

    public IMCellTypes(String modelType, IMCellViewCreator<MODEL, VIEW> cellViewCreator, IMCellViewType<MODEL> cellViewType, Class<MODEL> modelClass) {
        this.modelType = modelType;
        this.cellViewCreator = cellViewCreator;
        this.cellViewType = cellViewType;
        this.modelClass = modelClass;
    }

    /**
     * This is the same as the other constructor but also stores a click listener. Without it,
     * getListener returns null.
     */
    public IMCellTypes(String modelType, IMCellViewCreator<MODEL, VIEW> cellViewCreator, IMCellViewType<MODEL> cellViewType, Class<MODEL> modelClass, OnItemViewClickListener<MODEL> listener) {
        this.modelType = modelType;
        this.cellViewCreator = cellViewCreator;
        this.cellViewType = cellViewType;
        this.modelClass = modelClass;
        this.listener = listener;
    }

    public IMCellViewCreator<MODEL, VIEW> getCellViewCreator() {
        return cellViewCreator;
    }

    public OnItemViewClickListener<MODEL> getListener() {
        return listener;
    }

    public MODEL getModel() {
        return model;
    }

    public String getModelType() {
        return modelType;
    }

    public int getPosition() {
        return position;
    }

    public void setModel(MODEL model) {
        this.model = model;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
