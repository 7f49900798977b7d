// Stand-in for the Google Play services Places library, which can't be had here: only the
// members this app calls. The kind of places the autocomplete field looks for.
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    public static final int TYPE_FILTER_NONE = 0;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
