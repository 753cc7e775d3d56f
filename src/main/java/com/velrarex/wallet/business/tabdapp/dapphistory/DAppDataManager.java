/*
 * One shared store, lost when the process ends. Favourite state is kept as ids only, so two beans
 * with the same id count as one favourite. Nothing here is synchronized, so calls should stay on
 * one thread.
 */
package com.velrarex.wallet.business.tabdapp.dapphistory;

import com.velrarex.wallet.business.tabdapp.dapphistory.bean.DAppDataBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * DApps by identifier and the favourite ones, kept in memory.
 */
public class DAppDataManager {
  private static final DAppDataManager INSTANCE = new DAppDataManager();
  private final Map<String, DAppDataBean> data = new HashMap<>();
  private final Set<String> favorites = new HashSet<>();

  public static DAppDataManager getInstance() {
    return INSTANCE;
  }

  public DAppDataBean getData(String id) {
    // Returns null for an unknown id.
    return data.get(id);
  }

  public boolean collectAble(DAppDataBean bean) {
    // Any non-null bean can be collected.
    return bean != null;
  }

  public void setFavoriteDApp(DAppDataBean bean) {
    // Adding an id twice keeps one entry; a null bean throws.
    favorites.add(bean.id);
  }

  public void removeFavoriteDApp(DAppDataBean bean) {
    favorites.remove(bean.id);
  }

  public Observable<Boolean> isFavoriteDApp(DAppDataBean bean) {
    // The lookup happens when this is called, not on subscribe, so the Observable carries the
    // state at call time.
    return Observable.just(favorites.contains(bean.id));
  }
}
