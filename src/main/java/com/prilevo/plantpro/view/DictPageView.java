package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.CiqEntity;
import com.prilevo.plantpro.entity.CountryEntity;
import com.prilevo.plantpro.entity.CustomsEntity;
import com.prilevo.plantpro.entity.QuarantineClassEntity;
import com.prilevo.plantpro.entity.RankEntity;

import java.util.ArrayList;

/**
 * Callbacks for each dictionary list: countries, ciqs, customs, rank levels and quarantine
 * classes. Each one also passes the isRefresh flag.
 */
public interface DictPageView {
    void countrysSucc(ArrayList<CountryEntity> arrayList, boolean isRefresh);

    void ciqsSucc(ArrayList<CiqEntity> arrayList, boolean isRefresh);

    void customsSucc(ArrayList<CustomsEntity> arrayList, boolean isRefresh);

    void classLevelSucc(ArrayList<RankEntity> arrayList, boolean isRefresh);

    void quarantineClassSucc(ArrayList<QuarantineClassEntity> arrayList, boolean isRefresh);
}
