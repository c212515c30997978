/*
 * Declares the callbacks a cartoon list screen receives (index data, a page of cartoons, a count
 * text, an error and a loading state) and the loading calls its presenter offers, by type,
 * category, tag, scene or page.
 */
package android;

import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * Contract between the cartoon list screens and CartoonIndexPresenter.
 */
public interface CartoonIndexContract {

    interface CartoonView {
        void showIndex(CartoonData data);

        void showCartoons(List<CartoonItem> cartoons);

        void showCount(String count);

        void showError(int errorCode, String errorMsg);

        void showLoading();
    }

    /**
     * V names the view type a presenter is bound to; none of the methods here use it.
     */
    interface Presenter<V> {
        void loadCountByType(String data_type, String type, int page);

        void loadCartoonsByPage(int page);

        void loadIndex();

        void loadCartoonsByTag(String scene_id);

        void loadCountByCategory(String data_type, String category, int page, int pageSize);

        void loadCartoonsByScene(String data_scene, String data_type, String is_more, int page, int pageSize, boolean isAd);

        void loadCartoonsWithoutAd(String data_scene, String data_type, String is_more, int page, int pageSize);
    }
}
