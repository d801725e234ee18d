/*
 * Holds one view between attachView and detachView; MainPresenter drops answers while the view is
 * null.
 */
package presenter;

import view.BaseView;

public class BasePresenter<V extends BaseView> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
