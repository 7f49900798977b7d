// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A layer of graphics drawn over the map; the map view redraws when the list changes.
package com.esri.arcgisruntime.mapping.view;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay {

    private MapView owner;

    private final List<Graphic> graphics = new ArrayList<Graphic>() {
        @Override
        public boolean add(Graphic graphic) {
            boolean added = super.add(graphic);
            changed();
            return added;
        }

        @Override
        public void add(int index, Graphic graphic) {
            super.add(index, graphic);
            changed();
        }

        @Override
        public Graphic remove(int index) {
            Graphic removed = super.remove(index);
            changed();
            return removed;
        }

        @Override
        public boolean remove(Object o) {
            boolean removed = super.remove(o);
            changed();
            return removed;
        }

        @Override
        public void clear() {
            super.clear();
            changed();
        }
    };

    public List<Graphic> getGraphics() {
        return graphics;
    }

    void setOwner(MapView owner) {
        this.owner = owner;
    }

    private void changed() {
        if (owner != null) {
            owner.postInvalidate();
        }
    }
}
