/*
 * Declares remote calls to a backend for device registration and a farm game with cash rewards.
 * Each method binds one request object to an operation type string through the Alipay mobile
 * framework's RPC annotations and marks the call for signature checking. Every call returns the
 * raw response as a String except device registration, which returns an EquipmentResponse. The
 * interface holds no state; the RPC layer that reads these annotations provides the
 * implementation.
 */
package com.box.juhe.api;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.android.game.net.response.EquipmentResponse;
import com.box.juhe.api.request.AnswerMpaasTxPostReq;
import com.box.juhe.api.request.CashAddMPAASPostReq;
import com.box.juhe.api.request.EquipmentRegisterPostReq;
import com.box.juhe.api.request.FlowerBuildUpMPAASPostReq;
import com.box.juhe.api.request.FlowerUnlockMPAASPostReq;
import com.box.juhe.api.request.GroundSpeedAllMPAASPostReq;
import com.box.juhe.api.request.GroundUnlockMPAASPostReq;
import com.box.juhe.api.request.GroundUpgradeMPAASPostReq;
import com.box.juhe.api.request.GroundXBugsMPAASPostReq;
import com.box.juhe.api.request.NPCGiftMPAASPostReq;
import com.box.juhe.api.request.SurpriseMPAASPostReq;
import com.box.juhe.api.request.WithDrawRedMPAASPostReq;

/**
 * Calls cover cash withdrawal and addition, red-packet withdrawal, plot unlock, upgrade, speed-up,
 * bug removal and surprise, flower build-up and unlock, and NPC gifts. The operation type string,
 * not the method name, picks the remote target. For example, answerMpaasTxPost is bound to the
 * withdraw operation. Changing a string therefore changes which backend operation a method
 * reaches.
 */
public interface JuheApiClient {

    /**
     * 提现发起
     */
    @OperationType("com.box.juhe.api.sim.withdraw.tx")
    @SignCheck
    String answerMpaasTxPost(AnswerMpaasTxPostReq data);

    /**
     * 添加现金
     */
    @OperationType("com.box.juhe.api.sim.cash.add")
    @SignCheck
    String cashAddMpaasPost(CashAddMPAASPostReq data);

    /**
     * 设备注册
     */
    @OperationType("com.box.juhe.api.equipment.register")
    @SignCheck
    EquipmentResponse equipmentRegisterPost(EquipmentRegisterPostReq data);

    /**
     * 花朵建造升级
     */
    @OperationType("com.box.juhe.api.sim.build.flower.up")
    @SignCheck
    String flowerBuildUpMpaasPost(FlowerBuildUpMPAASPostReq data);

    /**
     * 解锁花朵
     */
    @OperationType("com.box.juhe.api.sim.item.unlock")
    @SignCheck
    String flowerUnlockMpaasPost(FlowerUnlockMPAASPostReq data);

    /**
     * 地块全速
     */
    @OperationType("com.box.juhe.api.sim.ground.speed.all")
    @SignCheck
    String groundSpeedAllMpaasPost(GroundSpeedAllMPAASPostReq data);

    /**
     * 解锁地块
     */
    @OperationType("com.box.juhe.api.sim.ground.unlock")
    @SignCheck
    String groundUnlockMpaasPost(GroundUnlockMPAASPostReq data);

    /**
     * 升级地块
     */
    @OperationType("com.box.juhe.api.sim.ground.upgrade")
    @SignCheck
    String groundUpGradeMpaasPost(GroundUpgradeMPAASPostReq data);

    /**
     * 地块打虫
     */
    @OperationType("com.box.juhe.api.sim.ground.xbugs")
    @SignCheck
    String groundXBugsMpaasPost(GroundXBugsMPAASPostReq data);

    /**
     * 赠送npc礼物
     */
    @OperationType("com.box.juhe.api.sim.npc.gift")
    @SignCheck
    String npcGiftMpaasPost(NPCGiftMPAASPostReq data);

    /**
     * 地块惊喜
     */
    @OperationType("com.box.juhe.api.sim.ground.surprise")
    @SignCheck
    String surpriseMpaasPost(SurpriseMPAASPostReq data);

    /**
     * 红包提现
     */
    @OperationType("com.box.juhe.api.sim.withdraw.red")
    @SignCheck
    String withDrawRedMpaasPost(WithDrawRedMPAASPostReq data);


}
