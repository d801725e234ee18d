package mvp;

import presenter.BasePresenter;

import view.BaseView;

/** The presenter type of screens that have no presenter of their own. */
public class Presenter extends BasePresenter<BaseView> {
}
