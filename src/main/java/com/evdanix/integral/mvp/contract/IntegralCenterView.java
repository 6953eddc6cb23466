package com.evdanix.integral.mvp.contract;

import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;

import java.util.List;

/** The points centre as its presenter fills it: limit-buy offers, then knowledge offers and books. */
public interface IntegralCenterView {

    void showBuyList(List<IntegralBuyExecuteEntity> list);

    void showKnowledge(IntegralKnowledgeExecuteEntity entity);
}
