/*
 * A single callback that asks the view to load the user's favorites list; it passes no data.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IUserFavoritesView {
    /**
     * 加载用户的收藏列表
     * */
    void loadFavoritesList();
}
