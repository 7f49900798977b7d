// Stand-in for the otaliastudios Autocomplete library, which can't be had here: only the members
// this app calls. While the EditText holds text, the presenter is queried with it and its list is
// shown in a popup under the field; a clicked item goes to the callback, which may rewrite the
// text, and the popup closes when the callback says so.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.PopupWindow;

public class Autocomplete<T> {

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public static class Builder<T> {
        private final EditText source;
        private float elevationDp;
        private Drawable background;
        private RecyclerViewPresenter<T> presenter;
        private AutocompleteCallback<T> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(float elevationDp) {
            this.elevationDp = elevationDp;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(RecyclerViewPresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            return new Autocomplete<>(this);
        }
    }

    private final EditText source;
    private final RecyclerViewPresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean dispatching;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        presenter = builder.presenter;
        callback = builder.callback;
        popup = new PopupWindow(source.getContext());
        popup.setContentView(presenter.getView());
        if (builder.background != null) {
            popup.setBackgroundDrawable(builder.background);
        }
        popup.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                builder.elevationDp, source.getResources().getDisplayMetrics()));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onPopupVisibilityChanged(false);
                }
            }
        });
        presenter.setClickListener(new RecyclerViewPresenter.ClickListener<T>() {
            @Override
            public void onClick(T item) {
                dispatching = true;
                boolean close = callback == null || callback.onPopupItemClicked(source.getText(), item);
                dispatching = false;
                if (close) {
                    dismissPopup();
                }
            }
        });
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dispatching) {
                    return;
                }
                if (s.length() == 0) {
                    dismissPopup();
                } else {
                    showPopup(s);
                }
            }
        });
    }

    private void showPopup(CharSequence query) {
        presenter.onQuery(query);
        if (popup.isShowing()) {
            return;
        }
        RecyclerViewPresenter.PopupDimensions dims = presenter.getPopupDimensions();
        popup.setWidth(dims.width);
        popup.setHeight(dims.height);
        if (source.getWindowToken() == null) {
            return;
        }
        popup.showAsDropDown(source);
        if (callback != null) {
            callback.onPopupVisibilityChanged(true);
        }
    }

    private void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
