/*
 * Loads cartoon listings for list screens and an index screen, turns each server reply into calls
 * on the attached view, and for some replies splices advertisement placeholders into the lists
 * before showing them. Each request-issuing loader follows the same path: it returns if no view is
 * attached or a request is in flight, sets isLoading and shows the loading state, builds a
 * parameter map for the endpoint URL, and requests a typed ResultInfo over RxJava on the io
 * scheduler. The reply is handled on the Android main thread. The shared isLoading flag is cleared
 * on each reply branch and on error and completion, so the next loader can run. loadIndex passes
 * its data through insertIndexBanners and may end in showIndexWithAd, while loadCartoonsByScene
 * may end in showCartoonsWithAd.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.quavilia.guest.cartoon.bean.CartoonBase;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonDataTemp;
import com.quavilia.guest.cartoon.bean.CartoonIndex;
import com.quavilia.guest.cartoon.bean.CartoonInfo;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.index.entity.AdConfig;
import com.quavilia.guest.mob.bean.PostConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CartoonIndexPresenter extends ChapterPresenter<CartoonIndexContract.CartoonView> implements CartoonIndexContract.Presenter<CartoonIndexContract.CartoonView> {

    /**
     * Prepends header entries to book_list in place and returns the same object. With a non-empty
     * list and non-null banners, [A, B] becomes [bannerEntry(category "7"), entry(category "8"),
     * A, B]. The banner entry carries the banner list taken from data.getBanners().
     */
    private CartoonData insertIndexBanners(CartoonData data) {
        if (data.getBook_list() != null && data.getBook_list().size() > 0
                && data.getBanners() != null && data.getBanners().getBanners() != null) {
            CartoonIndex banner = new CartoonIndex();
            banner.setBanners(data.getBanners().getBanners());
            banner.setItem_category("7");
            data.getBook_list().add(0, banner);

            // Created as a CartoonIndex but held as CartoonBase, so the raw List cast below is
            // needed to insert it into the list of CartoonIndex; the element stored at runtime is
            // still a CartoonIndex.
            CartoonBase cartoonBase = new CartoonIndex();
            cartoonBase.setItem_category("8");
            ((List) data.getBook_list()).add(1, cartoonBase);
        } else if (data.getBook_list() != null) {
            // Reached when the list is empty or any banner level is null: only the category "8"
            // entry is prepended, so [] becomes [entry8] and [A] becomes [entry8, A]. A null
            // book_list is left unchanged.
            CartoonBase cartoonBase = new CartoonIndex();
            cartoonBase.setItem_category("8");
            ((List) data.getBook_list()).add(0, cartoonBase);
        }
        return data;
    }

    /**
     * Flattens a list of response sections into one CartoonData whose book_list holds one
     * CartoonIndex per displayable piece. A section with title_list contributes all of its title
     * entries and nothing else. A section without it can contribute a list entry, a banner entry,
     * or both, and may supply the ad config.
     */
    private CartoonData buildCartoonData(List<CartoonDataTemp> responseData) {
        CartoonData cartoonData = new CartoonData();
        if (responseData != null && responseData.size() > 0) {
            ArrayList<CartoonIndex> cartoonIndices = new ArrayList<>();
            for (int i = 0; i < responseData.size(); i++) {
                CartoonDataTemp cartoonTemp = responseData.get(i);
                // title_list takes priority: when it is non-null, that section's new_list, banners
                // and ad config are all ignored.
                if (cartoonTemp.getTitle_list() != null) {
                    // 构建分类标题
                    cartoonIndices.addAll(cartoonTemp.getTitle_list());
                } else {
                    // 构建分类列表
                    if (cartoonTemp.getNew_list() != null) {
                        // The list entry copies the section's item_category, so later code can
                        // tell which section a list came from.
                        CartoonIndex index = new CartoonIndex();
                        index.setItem_category(cartoonTemp.getItem_category());
                        index.setList(cartoonTemp.getNew_list());
                        cartoonIndices.add(index);
                    }

                    // 构建分类轮播图
                    if (cartoonTemp.getBanners() != null) {
                        // Added after the list entry, so a section with both yields [listEntry,
                        // bannerEntry] in that order, both with the same category.
                        CartoonIndex index = new CartoonIndex();
                        index.setItem_category(cartoonTemp.getItem_category());
                        index.setBanners(cartoonTemp.getBanners());
                        cartoonIndices.add(index);
                    }

                    // Overwritten by each later section that has a config, so the last non-null
                    // ad_item_config in the response wins.
                    if (cartoonTemp.getAd_item_config() != null) {
                        cartoonData.setAd_item_config(cartoonTemp.getAd_item_config());
                    }
                }
            }
            // Only set when the response had at least one section; for a null or empty response
            // the returned CartoonData keeps whatever book_list its constructor leaves.
            cartoonData.setBook_list(cartoonIndices);
        }
        return cartoonData;
    }

    /**
     * Fetches one page of items from the cartoon icon endpoint, filtered by data_type and type,
     * with a fixed page size of 18. On success with a non-empty list it shows the total count
     * first and then the items.
     */
    @Override
    public void loadCountByType(String data_type, String type, int page) {
        if (view == null) {
            return;
        }

        // A call made while another request is in flight is dropped, not queued; the caller gets
        // no callback for it.
        if (isRequesting()) {
            return;
        }

        // Set before the request is issued; every callback path below clears it again.
        isLoading = true;
        view.showLoading();

        // buildParams receives the same URL that is passed to request(); the paging and filter
        // keys are added to the returned map afterwards.
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildCartoonIconUrl());
        map.put("page", page + "");
        map.put("page_size", 18 + "");
        map.put("data_type", data_type);
        map.put("type", type);

        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the JSON
        // layer can build ResultInfo<CartoonInfo> rather than a raw ResultInfo.
        Type resultType = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        // Work runs on the io scheduler and results arrive on the main thread, so view calls are
        // made on the UI thread; addSubscription registers the subscription with the presenter.
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildCartoonIconUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<CartoonInfo>>() {

            @Override
            public void onNext(ResultInfo<CartoonInfo> cartoonInfoResultInfo) {
                // Cleared before the view check, so a reply that arrives after the view is gone
                // still frees the presenter for the next request.
                isLoading = false;
                if (view != null) {
                    if (cartoonInfoResultInfo != null) {

                        // Code 1 is treated as success; any other code is passed to showError
                        // along with the server's message.
                        if (1 == cartoonInfoResultInfo.getCode()) {

                            if (cartoonInfoResultInfo.getData() != null) {
                                List<CartoonItem> cartoonItems = cartoonInfoResultInfo.getData().getList();
                                if (cartoonItems != null && cartoonItems.size() > 0) {
                                    view.showCount(cartoonInfoResultInfo.getData().getCount());
                                    view.showCartoons(cartoonItems);
                                } else {
                                    // An empty or missing list and missing data both map to error
                                    // code -2 with the configured empty-result text.
                                    view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            view.showError(cartoonInfoResultInfo.getCode(), cartoonInfoResultInfo.getMessage());
                        }
                    } else {
                        // A null reply is reported as code -1 with the built-in message string,
                        // the same code and text used by onError.
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Also cleared here in case the stream completes without delivering a value.
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures reach this callback; they are logged and shown as
                // code -1.
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * Fetches one page from the blood-list endpoint with a fixed page size of 100 and shows the
     * items without a count; error mapping matches loadCountByType.
     */
    @Override
    public void loadCartoonsByPage(int page) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        isLoading = true;
        view.showLoading();

        // Only page and page_size are added here, with no type or category filter.
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildCartoonBloodListUrl());
        map.put("page", page + "");
        map.put("page_size", 100 + "");

        Type result = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildCartoonBloodListUrl(), result, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ResultList<CartoonItem>>>() {

            @Override
            public void onNext(ResultInfo<ResultList<CartoonItem>> resultListResultInfo) {
                isLoading = false;
                if (view != null) {
                    if (resultListResultInfo != null) {
                        if (1 == resultListResultInfo.getCode()) {

                            if (resultListResultInfo.getData() != null) {
                                List<CartoonItem> cartoonItems = resultListResultInfo.getData().getList();
                                if (cartoonItems != null && cartoonItems.size() > 0) {
                                    view.showCartoons(cartoonItems);
                                } else {
                                    view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            view.showError(resultListResultInfo.getCode(), resultListResultInfo.getMessage());
                        }
                    } else {
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * Loads the index screen: requests six entries per section, prepends the header entries,
     * optionally puts one configured ad item into the first non-empty section list, and then shows
     * the data either directly or through showIndexWithAd.
     */
    @Override
    public void loadIndex() {
        if (view == null) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        isLoading = true;
        view.showLoading();
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildNewIndexListUrl());
        // A fixed page size of 6 is sent, with no page parameter.
        map.put("page_size", 6 + "");
        Type resultType = new TypeToken<ResultInfo<CartoonData>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildNewIndexListUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<CartoonData>>() {

            @Override
            public void onNext(ResultInfo<CartoonData> cartoonDataResultInfo) {
                // Unlike the list loaders, isLoading is not cleared up front; each branch below
                // clears it itself, and the showIndexWithAd route clears it inside that method.
                if (view != null) {
                    if (cartoonDataResultInfo != null) {
                        // Success needs both code 1 and non-null data; code 1 with null data falls
                        // to the else branch and reports that code and message.
                        if (1 == cartoonDataResultInfo.getCode() && cartoonDataResultInfo.getData() != null) {
                            // Header entries are inserted first, so the positions later used by
                            // showIndexWithAd count these entries.
                            CartoonData cartoonData = insertIndexBanners(cartoonDataResultInfo.getData());
                            List<CartoonIndex> cartoonIndices = cartoonData.getBook_list();
                            if (cartoonIndices != null && cartoonIndices.size() > 0) {
                                // 插入广告
                                AdConfig adConfig = AppConfig.getInstance().getSettings().getAd_config();
                                // The ad item is added only when an app-level ad config exists and
                                // its status is exactly "1".
                                if (adConfig != null && "1".equals(adConfig.getStatus())) {
                                    Iterator<CartoonIndex> cartoonIndexIterator = cartoonIndices.iterator();
                                    while (cartoonIndexIterator.hasNext()) {
                                        CartoonIndex cartoonIndex = cartoonIndexIterator.next();
                                        List<CartoonItem> cartoonList = cartoonIndex.getList();
                                        // Only the first entry with a non-empty list is changed,
                                        // and break stops the scan, so at most one ad item is
                                        // added. For entries [banner, header, sectionA(list of
                                        // 6)], sectionA's list becomes 7 items with the ad first.
                                        if (cartoonList != null && cartoonList.size() > 0) {
                                            CartoonItem item = new CartoonItem();
                                            item.setTitle(adConfig.getTitle());
                                            item.setCover(adConfig.getCover());
                                            item.setJump_url(adConfig.getJump_url());
                                            // Category "4" marks this item as the configured ad;
                                            // its title, cover, link and intro all come from
                                            // adConfig.
                                            item.setItem_category("4");
                                            item.setIntro(adConfig.getDesc());
                                            cartoonList.add(0, item);
                                            break;
                                        }
                                    }
                                }

                                // When the response's ad config requires ads, guests and logged-in
                                // users whose isVip() is true go through showIndexWithAd; other
                                // logged-in users, and responses that need no ad, get the data
                                // shown as is.
                                if (isAdRequired(cartoonData.getAd_item_config())) {
                                    if (UserManager2.getInstance().isLoggedIn()) {
                                        if (UserManager2.getInstance().isVip()) {
                                            showIndexWithAd(cartoonData);
                                        } else {
                                            isLoading = false;
                                            view.showIndex(cartoonData);
                                        }
                                    } else {
                                        showIndexWithAd(cartoonData);
                                    }
                                } else {
                                    isLoading = false;
                                    view.showIndex(cartoonData);
                                }
                            } else {
                                isLoading = false;
                                // A success reply whose book_list is null or empty is reported as
                                // code -2 with a built-in message string.
                                view.showError(-2, "\u6ca1\u6709\u66f4\u591a\u4e86");
                            }
                        } else {
                            isLoading = false;
                            view.showError(cartoonDataResultInfo.getCode(), cartoonDataResultInfo.getMessage());
                        }
                    } else {
                        isLoading = false;
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                } else {
                    // With no view attached the reply is discarded, but the flag is still cleared
                    // so later requests are not blocked.
                    isLoading = false;
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * Shows index data, first inserting category "6" placeholder entries at configured positions
     * when the ad config requires it and the ad source equals AdSlots.SOURCE_SDK. In every branch
     * it clears isLoading and shows the data if a view is attached.
     */
    private void showIndexWithAd(CartoonData cartoonData) {
        final PostConfig postConfig = cartoonData.getAd_item_config();
        boolean required = isAdRequired(postConfig);
        if (required) {
            // The source, type and code from the global post config are copied onto the response's
            // config object. This mutates cartoonData's config before the source check, so it also
            // happens when no placeholders are inserted.
            PostConfig mob = ConfigManager.getInstance().getPostConfig();
            postConfig.setAd_source(mob.getAd_source());
            postConfig.setAd_type(mob.getAd_type());
            postConfig.setAd_code(mob.getAd_code());
            // show_index is a comma-separated list of tokens; for example "a,b" gives two tokens,
            // each mapped to a list position below.
            String[] show_index = postConfig.getShow_index().split(",");

            if (AdSlots.SOURCE_SDK.equals(postConfig.getAd_source())) {
                isLoading = false;
                if (view != null) {
                    List bookList = cartoonData.getBook_list();
                    for (int i = 0, length = show_index.length; i < length; i++) {
                        if (length <= show_index.length) {
                            String index = show_index[i];
                            // getCategoryIndex turns each token into an insert position within
                            // book_list.
                            int position = AppConfig.getInstance().getCategoryIndex(index);
                            CartoonBase ad = new CartoonIndex();
                            ad.setItem_category("6");
                            // When a position is at or past the end, the placeholder is appended
                            // and the loop stops, so any remaining tokens are dropped.
                            if (bookList == null || bookList.size() <= position) {
                                bookList.add(ad);
                                break;
                            } else {
                                // Each insert shifts later entries by one, so later positions are
                                // counted on the grown list. For positions 2 and 4 on a 6-entry
                                // list, the first placeholder lands at 2 and the second lands at 4
                                // of the 7-entry list.
                                bookList.add(position, ad);
                            }
                        } else {
                            break;
                        }
                    }
                    view.showIndex(cartoonData);
                }
            } else {
                // For any other ad source the data is shown without placeholders, though the
                // copied ad settings remain on its config.
                isLoading = false;
                if (view != null) {
                    view.showIndex(cartoonData);
                }
            }
        } else {
            isLoading = false;
            if (view != null) {
                view.showIndex(cartoonData);
            }
        }
    }

    /**
     * Fetches the items for one scene id from the index resource endpoint, with no paging
     * parameters, and shows them; error mapping matches the other list loaders.
     */
    @Override
    public void loadCartoonsByTag(String scene_id) {
        if (view == null) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        isLoading = true;
        view.showLoading();
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildIndexResourceUrl());
        map.put("scene", scene_id);
        Type resultType = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildIndexResourceUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ResultList<CartoonItem>>>() {

            @Override
            public void onNext(ResultInfo<ResultList<CartoonItem>> resultListResultInfo) {
                isLoading = false;
                if (view != null) {
                    if (resultListResultInfo != null) {
                        if (1 == resultListResultInfo.getCode()) {
                            if (resultListResultInfo.getData() != null) {
                                List<CartoonItem> cartoonItems = resultListResultInfo.getData().getList();
                                if (cartoonItems != null && cartoonItems.size() > 0) {
                                    // Reads getList() again rather than using cartoonItems, which
                                    // holds the same reference fetched a line earlier.
                                    view.showCartoons(resultListResultInfo.getData().getList());
                                } else {
                                    view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            view.showError(resultListResultInfo.getCode(), resultListResultInfo.getMessage());
                        }
                    } else {
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * Same flow as loadCountByType, but it targets the category endpoint, filters by category, and
     * takes the page size from the caller.
     */
    @Override
    public void loadCountByCategory(String data_type, String category, int page, int pageSize) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        isLoading = true;
        view.showLoading();

        Map<String, String> map = buildParams(ApiUrls.getInstance().buildCartoonCateUrl());
        map.put("page", page + "");
        // The page size comes from the caller rather than a constant, so it is not checked here.
        map.put("page_size", pageSize + "");
        map.put("data_type", data_type);
        map.put("category", category);
        Type resultType = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildCartoonCateUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<CartoonInfo>>() {

            @Override
            public void onNext(ResultInfo<CartoonInfo> cartoonInfoResultInfo) {
                isLoading = false;
                if (view != null) {
                    if (cartoonInfoResultInfo != null) {
                        if (1 == cartoonInfoResultInfo.getCode()) {
                            if (cartoonInfoResultInfo.getData() != null) {
                                List<CartoonItem> cartoonItems = cartoonInfoResultInfo.getData().getList();
                                if (cartoonItems != null && cartoonItems.size() > 0) {
                                    view.showCount(cartoonInfoResultInfo.getData().getCount());
                                    view.showCartoons(cartoonItems);
                                } else {
                                    view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            view.showError(cartoonInfoResultInfo.getCode(), cartoonInfoResultInfo.getMessage());
                        }
                    } else {
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * Fetches one page of a scene list and shows it, splicing ad placeholders in through
     * showCartoonsWithAd only when the caller passes isAd true and the response's ad config
     * requires ads.
     */
    @Override
    public void loadCartoonsByScene(String data_scene, String data_type, String is_more, final int page, int pageSize, final boolean isAd) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        isLoading = true;
        view.showLoading();
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildNewBookListUrl());
        map.put("data_type", data_type);
        map.put("page", page + "");
        map.put("is_more", is_more);
        map.put("page_size", pageSize + "");
        // data_scene is the last of five keys added to the map; is_more is sent exactly as given.
        map.put("data_scene", data_scene);

        Type result = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildNewBookListUrl(), result, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<CartoonInfo>>() {

            @Override
            public void onNext(ResultInfo<CartoonInfo> cartoonInfoResultInfo) {
                // As in loadIndex, isLoading is cleared per branch here, with showCartoonsWithAd
                // clearing it on its route.
                if (view != null) {
                    if (cartoonInfoResultInfo != null) {
                        if (1 == cartoonInfoResultInfo.getCode() && cartoonInfoResultInfo.getData() != null) {
                            List<CartoonItem> cartoonItems = cartoonInfoResultInfo.getData().getList();
                            if (cartoonItems != null && cartoonItems.size() > 0) {
                                // Both conditions must hold; with isAd false the list is always
                                // shown without placeholders, whatever the server config says.
                                if (isAdRequired(cartoonInfoResultInfo.getData().getAd_item_config()) && isAd) {
                                    // The same user gate as loadIndex applies: guests and VIP
                                    // users take the ad route, and other logged-in users get the
                                    // plain list.
                                    if (UserManager2.getInstance().isLoggedIn()) {
                                        if (UserManager2.getInstance().isVip()) {
                                            showCartoonsWithAd(cartoonInfoResultInfo.getData().getAd_item_config(), cartoonItems);
                                        } else {
                                            isLoading = false;
                                            view.showCartoons(cartoonItems);
                                        }
                                    } else {
                                        showCartoonsWithAd(cartoonInfoResultInfo.getData().getAd_item_config(), cartoonItems);
                                    }
                                } else {
                                    isLoading = false;
                                    view.showCartoons(cartoonItems);
                                }
                            } else {
                                isLoading = false;
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            isLoading = false;
                            view.showError(cartoonInfoResultInfo.getCode(), cartoonInfoResultInfo.getMessage());
                        }
                    } else {
                        isLoading = false;
                        view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                    }
                } else {
                    isLoading = false;
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }

    /**
     * List-screen counterpart of showIndexWithAd. It copies the global ad settings onto postConfig
     * and, for the SDK source, inserts category "3" CartoonItem placeholders into cartoonItems at
     * the configured positions, in place. It then shows the list.
     */
    private void showCartoonsWithAd(PostConfig postConfig, List<CartoonItem> cartoonItems) {
        boolean required = isAdRequired(postConfig);
        if (required) {
            PostConfig mob = ConfigManager.getInstance().getPostConfig();
            postConfig.setAd_source(mob.getAd_source());
            postConfig.setAd_type(mob.getAd_type());
            postConfig.setAd_code(mob.getAd_code());
            String[] show_index = postConfig.getShow_index().split(",");
            if (AdSlots.SOURCE_SDK.equals(postConfig.getAd_source())) {
                isLoading = false;
                if (view != null) {
                    for (int i = 0, count = show_index.length; i < count; i++) {
                        if (count <= show_index.length) {
                            String index = show_index[i];
                            int position = AppConfig.getInstance().getCategoryIndex(index);
                            // Built as a CartoonItem so it fits the item list. It is held as
                            // CartoonBase, so the inserts use a raw List cast.
                            CartoonBase ad = new CartoonItem();
                            ad.setItem_category("3");
                            // A position at or past the end appends one placeholder and ends the
                            // loop; earlier in-range inserts shift later positions, as in
                            // showIndexWithAd.
                            if (cartoonItems == null || cartoonItems.size() <= position) {
                                ((List) cartoonItems).add(ad);
                                break;
                            } else {
                                ((List) cartoonItems).add(position, ad);
                            }
                        } else {
                            break;
                        }
                    }
                    view.showCartoons(cartoonItems);
                }
            } else {
                isLoading = false;
                if (view != null) {
                    view.showCartoons(cartoonItems);
                }
            }
        } else {
            isLoading = false;
            if (view != null) {
                view.showCartoons(cartoonItems);
            }
        }
    }

    /**
     * Delegates to loadCartoonsByScene with isAd false, so this path never inserts ad
     * placeholders.
     */
    @Override
    public void loadCartoonsWithoutAd(String data_scene, String data_type, String is_more, int page, int pageSize) {
        loadCartoonsByScene(data_scene, data_type, is_more, page, pageSize, false);
    }
}
