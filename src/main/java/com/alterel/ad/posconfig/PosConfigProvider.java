/*
 * Turns an ad position id into a default config string and a function id, and answers two support
 * queries for the ad SDK callback. getDefaultCfg runs one long ordered chain of id predicates and
 * returns the string that PosConfigBuilder builds in the first branch that matches. Some branches
 * take their fetch range from JuheMainLineConfig, and an id that no branch accepts gets priority
 * 2, adType 23 and the main-line min and max. getFuncIdByPosId runs a separate chain in its own
 * order, so one id can land in branches of different groups in the two methods.
 * isSupportedAdShowType checks the ad's source type and then its position id, and cmdCommon routes
 * one string command to the TT id list. The class holds no fields, so its methods need no call
 * order.
 */
package com.alterel.ad.posconfig;

import android.text.TextUtils;

import com.alterel.ad.mapper.PosIdMapper;
import com.alterel.pluginscommonlib.ad.config.PosConfigBuilder;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ordinary.IAdSdkPosCfgCallBack;
import com.cmcm.ad.data.dataProviderCoordinator.juhe.config.JuheMainLineConfig;

/**
 * 按广告位ID提供默认的广告位配置与功能ID.
 */
public class PosConfigProvider implements IAdSdkPosCfgCallBack {
    /**
     * Returns the config of the first branch, in source order, whose predicate accepts posId.
     * Moving a branch changes the config of any id that several predicates accept. Branches differ
     * only in which builder options they call; an option a branch leaves out is never set on its
     * builder.
     */
    @Override
    public String getDefaultCfg(String posId) {
        String cfg = "";
        // A null or empty id returns the initial cfg value at once. This also keeps null away from
        // the predicates below, several of which call methods on posId.
        if (TextUtils.isEmpty(posId)) {
            return cfg;
        }

        // Read once before any branch, so every branch that switches on the main-line flag sees
        // the same answer for this call.
        boolean bJuheMainLineFlag = JuheMainLineConfig.isMainLine(posId);

        if (is108142PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(21)
                    .range(3, 10)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot10(posId)) {
            // Preloaded, with autoShow off and showMode 1. The adType is not fixed here but comes
            // from PosAdTypeResolver for this id.
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .priority(3)
                    .range(1, 10)
                    .autoShow(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .showMode(1)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot9(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(21)
                    .priority(10)
                    .range(10, 20)
                    .build();
            return cfg;
        }

        // Both sub-branches set priority 10 and turn caching on. Only the main-line path calls
        // range.
        if (isBlankOrPosId3314175(posId)) {
            if (bJuheMainLineFlag) {
                // Min and max are looked up for this id only on the main-line path; for example, a
                // min of 2 and a max of 8 give range(2, 8).
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = new PosConfigBuilder(posId)
                        .adType(21)
                        .priority(10)
                        .range(min, max)
                        .cacheEnabled(true)
                        .build();
                return cfg;
            } else {
                // Without main line no range call is made at all, unlike the 3954117 branch below,
                // which falls back to fixed bounds.
                cfg = new PosConfigBuilder(posId)
                        .adType(21)
                        .priority(10)
                        .cacheEnabled(true)
                        .build();
                return cfg;
            }
        }

        if (isBlankPosSlot14(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(21)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot8(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(21)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot7(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(3)
                    .range(1, 10)
                    .autoShow(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .showMode(1)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot6(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(false)
                    .priority(3)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .showMode(1)
                    .autoShow(false)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot5(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(25)
                    .range(1, 10)
                    .priority(3)
                    .autoShow(false)
                    .preload(true)
                    .showMode(1)
                    .build();
            return cfg;
        }

        if (isGroup3954129PosId(posId)) {
            // Every id in this group gets only adType 23, with no priority or range set.
            cfg = new PosConfigBuilder(posId)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot4(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .range(1, 10)
                    .priority(3)
                    .autoShow(false)
                    .adType(25)
                    .showMode(1)
                    .build();
            return cfg;
        }

        if (isSecondPosId3954110(posId)) {
            // The builder gets the literal id rather than posId; the two are equal here because
            // the check ignores case and the id is all digits. This check comes before
            // is108GroupPosId, which also lists 3954110, so reordering them changes that id's
            // config.
            cfg = new PosConfigBuilder("3954110")
                    .range(1, 3)
                    .priority(2)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isCampaignGroupChecked(posId)) {
            // Matching uses exact equality, and a null or empty id is rejected before it. This
            // branch is the only one here that sets retryCount 3.
            cfg = new PosConfigBuilder(posId)
                    .adType(23)
                    .priority(2)
                    .range(2, 4)
                    .retryCount(3)
                    .reportMode(1)
                    .build();
            return cfg;
        }

        // Both sub-branches set retryCount 5, reportMode 1 and the source list from PosIdMapper.
        // Only the range differs: main-line min and max, or a fixed 2 to 6.
        if (is3954117PosId(posId)) {
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = new PosConfigBuilder(posId)
                        .adType(23)
                        .priority(2)
                        .range(min, max)
                        .retryCount(5)
                        .reportMode(1)
                        .sourceList(PosIdMapper.map(31))
                        .build();
            } else {
                cfg = new PosConfigBuilder(posId)
                        .adType(23)
                        .priority(2)
                        .range(2, 6)
                        .retryCount(5)
                        .reportMode(1)
                        .sourceList(PosIdMapper.map(31))
                        .build();
            }
            return cfg;
        }

        if (isBlankPosSlot3(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .adType(25)
                    .range(1, 6)
                    .priority(3)
                    .autoShow(false)
                    .showMode(1)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot2(posId)) {
            cfg = new PosConfigBuilder("")
                    .preload(true)
                    .range(1, 6)
                    .priority(3)
                    .autoShow(false)
                    .adType(25)
                    .showMode(1)
                    .build();
            return cfg;
        }

        // The whole group shares one config of priority 10 with an adType resolved per id. The
        // range is main-line min and max, or 10 to 20 when the id is not main line.
        if (is108GroupPosId(posId)) {
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = new PosConfigBuilder(posId)
                        .priority(10)
                        .range(min, max)
                        .adType(PosAdTypeResolver.resolve(posId))
                        .build();
            } else {
                cfg = new PosConfigBuilder(posId)
                        .priority(10)
                        .range(10, 20)
                        .adType(PosAdTypeResolver.resolve(posId))
                        .build();
            }
            return cfg;
        }

        // Unlike the branches above, this group reads min and max whatever the main-line flag
        // says.
        if (is3314169GroupPosId(posId)) {
            int min = JuheMainLineConfig.getMin(posId);
            int max = JuheMainLineConfig.getMax(posId);
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .range(min, max)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isBlankString(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(4)
                    .range(1, 5)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .preload(true)
                    .build();
            return cfg;
        }

        // Preload is off on both paths; ids that are not main line get range 3 to 6.
        if (is3954116OrBlankPos(posId)) {
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = new PosConfigBuilder(posId)
                        .priority(3)
                        .range(min, max)
                        .preload(false)
                        .adType(23)
                        .build();
            } else {
                cfg = new PosConfigBuilder(posId)
                        .priority(3)
                        .range(3, 6)
                        .preload(false)
                        .adType(23)
                        .build();
            }
            return cfg;
        }

        if (isBlankPosSlot1(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .priority(10)
                    .adType(PosAdTypeResolver.resolve(""))
                    .build();
            return cfg;
        }

        if (isBlankPosSlot15(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(5)
                    .adType(21)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot11(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(false)
                    .priority(1)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (isBlankPosSlot12(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .adType(21)
                    .range(1, 5)
                    .priority(2)
                    .cacheEnabled(true)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot13(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .priority(1)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3314200PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (is3314198PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (is3314199PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (isBlankPosSlot17(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(8)
                    .range(1, 3)
                    .adType(25)
                    .preload(true)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot18(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(3)
                    .adType(21)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot19(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .priority(3)
                    .adType(25)
                    .showMode(1)
                    .build();
            return cfg;
        }


        if (isBlankPosSlot20(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(5)
                    .range(1, 2)
                    .autoShow(false)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }


        if (isBlankPosSlot21(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(1)
                    .range(1, 1)
                    .adType(23)
                    .preload(true)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot23(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(false)
                    .priority(2)
                    .range(1, 3)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot24(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(false)
                    .priority(2)
                    .range(1, 3)
                    .adType(23)
                    .build();
            return cfg;
        }


        if (is3314196PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(false)
                    .priority(2)
                    .range(1, 3)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isBlankPosSlot22(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .preload(true)
                    .priority(2)
                    .range(1, 2)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3314197PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (is3314176PosId(posId)) {
            // 这里构建的配置没有被使用, 实际返回下面的配置
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                new PosConfigBuilder(posId)
                        .priority(1)
                        .range(min, max)
                        .adType(23)
                        .build();
            } else {
                new PosConfigBuilder(posId)
                        .priority(1)
                        .range(1, 1)
                        .adType(23)
                        .build();
            }
            // The returned config is the same whatever bJuheMainLineFlag holds.
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .range(1, 3)
                    .adType(24)
                    .build();
            return cfg;
        }

        if (isEmptyPosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(5)
                    .range(3, 10)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3314149PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }
        if (isBlankPosSlot16(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .preload(false)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        // Case-insensitive check with a fixed range of 3 to 10. It runs before the exact-match
        // is3954124PosId branch below, which switches its range on the main-line flag.
        if (is3954124PosIdIgnoreCase(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(3)
                    .range(3, 10)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3954124PosId(posId)) {
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = new PosConfigBuilder(posId)
                        .range(min, max)
                        .priority(2)
                        .adType(23)
                        .build();
            } else {
                cfg = new PosConfigBuilder(posId)
                        .range(2, 4)
                        .priority(2)
                        .adType(23)
                        .build();
            }
            return cfg;
        }

        // Range 2 to 6 with the same mapped source list as the 3954117 branch, but with no retry
        // or report settings.
        if (is3954118PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .range(2, 6)
                    .sourceList(PosIdMapper.map(31))
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        // Ids matched here get reportMode 1 and a resolved adType, but no retry count.
        if (isCampaignGroupPosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(2)
                    .range(2, 4)
                    .reportMode(1)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .build();
            return cfg;
        }

        if (is3954122PosId(posId)) {
            // The builder gets the literal id; the exact equals match makes it equal to posId.
            cfg = new PosConfigBuilder("3954122")
                    .range(2, 4)
                    .priority(3)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3954122PosIdAlt(posId)) {
            cfg = new PosConfigBuilder("3954122")
                    .range(2, 4)
                    .priority(3)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (is3954122PosIdAlt2(posId)) {
            cfg = new PosConfigBuilder("3954122")
                    .range(1, 3)
                    .priority(2)
                    .adType(23)
                    .build();
            return cfg;
        }

        if (isNonEmpty3954115PosId(posId)) {
            // The builder is shared by both paths, and only the range call differs. Min and max
            // are fetched even when the path that is not main line goes on to use 5 to 10 instead.
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(23);
            int min = JuheMainLineConfig.getMin(posId);
            int max = JuheMainLineConfig.getMax(posId);
            if (bJuheMainLineFlag) {
                cfg = builder.range(min, max).build();
            } else {
                cfg = builder.range(5, 10).build();
            }
            return cfg;
        }

        if (is3954114PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(10)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .range(5, 10)
                    .build();
            return cfg;
        }

        if (is3954113PosId(posId)) {
            cfg = new PosConfigBuilder(posId)
                    .priority(1)
                    .adType(PosAdTypeResolver.resolve(posId))
                    .range(1, 2)
                    .build();

            return cfg;
        }

        if (is3954107PosId(posId)) {
            // Same shape as the 3954115 branch, with priority 5 and a fallback range of 1 to 3.
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(5)
                    .adType(23);
            int min = JuheMainLineConfig.getMin(posId);
            int max = JuheMainLineConfig.getMax(posId);
            if (bJuheMainLineFlag) {
                cfg = builder.range(min, max).build();
            } else {
                cfg = builder.range(1, 3).build();
            }
            return cfg;
        }

        // adType 24 here. This check precedes isOneOfFourPosIds, which also lists 3954103, so
        // moving either check changes the config that id gets.
        if (is3954103PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(24);
            if (bJuheMainLineFlag) {
                int min = JuheMainLineConfig.getMin(posId);
                int max = JuheMainLineConfig.getMax(posId);
                cfg = builder.range(min, max).build();
            } else {
                cfg = builder.range(1, 3).build();
            }
            return cfg;
        }

        // Both paths build range 2 to 4, so the main-line flag does not change this id's config.
        if (is3954108PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(2, 4).build();
            } else {
                cfg = builder.range(2, 4).build();
            }
            return cfg;
        }

        // As with the branches that follow, both paths set the same range, here 1 to 3.
        if (is3954109PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(1, 3).build();
            } else {
                cfg = builder.range(1, 3).build();
            }
            return cfg;
        }

        if (isOneOfFourPosIds(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(2, 4).build();
            } else {
                cfg = builder.range(2, 4).build();
            }
            return cfg;
        }

        if (is3954105PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(2)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(1, 3).build();
            } else {
                cfg = builder.range(1, 3).build();
            }
            return cfg;
        }

        if (is3954132PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(3)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(3, 6).build();
            } else {
                cfg = builder.range(3, 6).build();
            }
            return cfg;
        }

        if (is3314291PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(1)
                    .adType(23);
            if (bJuheMainLineFlag) {
                cfg = builder.range(1, 3).build();
            } else {
                cfg = builder.range(1, 3).build();
            }
            return cfg;
        }

        if (is3954133PosId(posId)) {
            PosConfigBuilder builder = new PosConfigBuilder(posId)
                    .priority(1)
                    .adType(23);
            // Queries main-line status again here; both paths give range 1 to 2 either way.
            if (JuheMainLineConfig.isMainLine(posId)) {
                cfg = builder.range(1, 2).build();
            } else {
                cfg = builder.range(1, 2).build();
            }
            return cfg;
        }

        // Fallback for an id that no predicate accepted: priority 2, adType 23, and the main-line
        // min and max, read whether or not the id is main line. For instance, a getMin of 1 and a
        // getMax of 3 give range(1, 3).
        int min = JuheMainLineConfig.getMin(posId);
        int max = JuheMainLineConfig.getMax(posId);
        cfg = new PosConfigBuilder(posId)
                .priority(2)
                .range(min, max)
                .adType(23)
                .build();
        return cfg;
    }

    private boolean isEmptyPosId(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if ("".equalsIgnoreCase(posId)) {
            return true;
        }
        return false;
    }

    private boolean isNonEmpty3954115PosId(String posId) {
        // Null or empty input returns false before the case-insensitive comparison.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if ("3954115".equalsIgnoreCase(posId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for source types 1 and 2 without looking at the position. Any other type is
     * supported only when its position id passes isUnsupportedByPos. ad must be non-null, and for
     * other types its posId must be non-null too.
     */
    @Override
    public boolean isSupportedAdShowType(IAd ad) {
        if (isFirstOrSecondType(ad.getAdSourceType())) {     // 第一&第二类型默认返回支持
            return true;
        }

        return isUnsupportedByPos(ad);
    }

    // 广告位不属于下列广告位时才支持
    private boolean isUnsupportedByPos(IAd ad) {
        // Each predicate below calls compareToIgnoreCase on posId, so a null id throws before any
        // result is returned.
        String posId = ad.getPosId();
        // True only when every one of the nine slot checks rejects posId; a single match makes the
        // ad unsupported.
        return !isBlankPosSlot1(posId)
                && !isBlankPosSlot10(posId)
                && !isBlankPosSlot7(posId)
                && !isBlankPosSlot6(posId)
                && !isBlankPosSlot9(posId)
                && !isBlankPosSlot4(posId)
                && !isBlankPosSlot5(posId)
                && !isBlankPosSlot2(posId)
                && !isBlankPosSlot3(posId);
    }

    /**
     * posId must be non-null, because compareToIgnoreCase throws NullPointerException on a null
     * argument. The same holds for the other predicates below that call compareToIgnoreCase, or
     * call equals on the argument.
     */
    public static boolean is3954105PosId(String posId) {
        return "3954105".compareToIgnoreCase(posId) == 0;
    }

    public static boolean is3954109PosId(String posId) {
        return "3954109".compareToIgnoreCase(posId) == 0;
    }

    public static boolean is3954108PosId(String posId) {
        return posId.compareToIgnoreCase("3954108") == 0;
    }

    public static boolean is3954132PosId(String posId) {
        return "3954132".compareToIgnoreCase(posId) == 0;
    }

    public static boolean is3314291PosId(String posId) {
        return "3314291".compareToIgnoreCase(posId) == 0;
    }

    private static boolean is3954133PosId(String posId) {
        return "3954133".compareToIgnoreCase(posId) == 0;
    }

    /**
     * Thirteen ids matched ignoring case. posId must be non-null.
     */
    private boolean is108GroupPosId(String posId) {
        return posId.compareToIgnoreCase("108178") == 0 ||
                posId.compareToIgnoreCase("108180") == 0 ||
                posId.compareToIgnoreCase("108246") == 0 ||
                posId.compareToIgnoreCase("108176") == 0 ||
                posId.compareToIgnoreCase("108182") == 0 ||
                posId.compareToIgnoreCase("108255") == 0 ||
                posId.compareToIgnoreCase("3314185") == 0 ||
                posId.compareToIgnoreCase("3314184") == 0 ||
                posId.compareToIgnoreCase("3314117") == 0 ||
                posId.compareToIgnoreCase("3314183") == 0 ||
                posId.compareToIgnoreCase("3314186") == 0 ||
                posId.compareToIgnoreCase("3954110") == 0 ||
                posId.compareToIgnoreCase("3314190") == 0;
    }

    private boolean is3314169GroupPosId(String posId) {
        // Six consecutive ids, matched ignoring case; posId must be non-null. getDefaultCfg gives
        // the group one config with a main-line range, and isTtSupportedPosId accepts all six.
        return posId.compareToIgnoreCase("3314169") == 0 ||
                posId.compareToIgnoreCase("3314170") == 0 ||
                posId.compareToIgnoreCase("3314171") == 0 ||
                posId.compareToIgnoreCase("3314172") == 0 ||
                posId.compareToIgnoreCase("3314173") == 0 ||
                posId.compareToIgnoreCase("3314174") == 0;

    }

    private boolean isBlankString(String posId) {
        return "".equals(posId);
    }

    private boolean is3314185PosId(String posId) {
        // Used by getFuncIdByPosId, which gives each of these single ids its own function id.
        // getDefaultCfg reaches the same ids only through is108GroupPosId.
        return posId.compareToIgnoreCase("3314185") == 0;
    }

    private boolean is3314190PosId(String posId) {
        return posId.compareToIgnoreCase("3314190") == 0;
    }

    private boolean is3314186PosId(String posId) {
        return posId.compareToIgnoreCase("3314186") == 0;
    }

    private boolean is3314184PosId(String posId) {
        return posId.compareToIgnoreCase("3314184") == 0;
    }

    private boolean is3314117PosId(String posId) {
        return posId.compareToIgnoreCase("3314117") == 0;
    }

    private boolean is3314183PosId(String posId) {
        return posId.compareToIgnoreCase("3314183") == 0;
    }

    private boolean is3954110PosId(String posId) {
        return posId.compareToIgnoreCase("3954110") == 0;
    }

    private boolean isFirstOrSecondType(int adSourceType) {
        // For example, type 2 returns true and type 3 returns false.
        return (adSourceType == 1 ||
                adSourceType == 2);
    }

    public static boolean isBlankPosSlot1(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    public static boolean is3954116OrBlankPos(String posId) {
        // posId is the receiver of the first comparison, so a null id throws rather than returning
        // false.
        return posId.compareToIgnoreCase("3954116") == 0 || "".compareToIgnoreCase(posId) == 0;
    }

    private boolean isBlankPosSlot2(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot3(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    public static boolean isCampaignGroupChecked(String posId) {
        // Comparisons here are exact and case-sensitive, and null or empty yields false before any
        // of them. isCampaignGroupPosId, by contrast, throws on null.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if ("3954119".equals(posId)) {
            return true;
        }
        if ("3954121".equals(posId)) {
            return true;
        }
        if ("3954120".equals(posId)) {
            return true;
        }

        return false;
    }

    public static boolean is3954117PosId(String posId) {
        // The literal is the receiver of equals, so a null id gives false instead of throwing.
        if ("3954117".equals(posId)) {
            return true;
        }
        return false;
    }


    public static boolean isSecondPosId3954110(String posId) {
        // Same test as is3954110PosId. getDefaultCfg uses this one and getFuncIdByPosId uses the
        // other.
        return posId.compareToIgnoreCase("3954110") == 0;
    }

    private boolean isBlankPosSlot4(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    public static boolean is3954118PosId(String posId) {
        return "3954118".compareToIgnoreCase(posId) == 0;
    }

    /**
     * posId must be non-null. Ignoring case makes no difference for these digit-only ids.
     */
    public static boolean isCampaignGroupPosId(String posId) {
        return "3954119".compareToIgnoreCase(posId) == 0 ||
                "3954121".compareToIgnoreCase(posId) == 0 ||
                "3954120".compareToIgnoreCase(posId) == 0;
    }

    public static boolean is3954103PosId(String posId) {
        // Null or empty is rejected first, then the match ignores case.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if ("3954103".equalsIgnoreCase(posId)) {
            return true;
        }
        return false;
    }

    /**
     * posId must be non-null. Any id listed here is decided by the group branch in getDefaultCfg
     * before its single-id checks.
     */
    public static boolean isGroup3954129PosId(String posId) {
        return posId.compareToIgnoreCase("3954129") == 0 ||
                posId.compareToIgnoreCase("3954130") == 0 ||
                posId.compareToIgnoreCase("3954131") == 0 ||
                posId.compareToIgnoreCase("3954111") == 0 ||
                posId.compareToIgnoreCase("3954112") == 0 ||
                posId.compareToIgnoreCase("3954129") == 0 ||
                posId.compareToIgnoreCase("3954124") == 0 ||
                posId.compareToIgnoreCase("3954125") == 0 ||
                posId.compareToIgnoreCase("3954126") == 0 ||
                posId.compareToIgnoreCase("3954122") == 0;
    }

    public static boolean is3954129PosId(String posId) {
        return posId.compareToIgnoreCase("3954129") == 0;
    }

    private boolean is3954111PosId(String posId) {
        // These exact-match helpers put the literal first, so a null id gives false.
        return "3954111".equals(posId);
    }

    private boolean is3954112PosId(String posId) {
        return "3954112".equals(posId);
    }

    private boolean is3954124PosId(String posId) {
        return "3954124".equals(posId);
    }

    private boolean is3954125PosId(String posId) {
        return "3954125".equals(posId);
    }

    private boolean is3954126PosId(String posId) {
        return "3954126".equals(posId);
    }

    private boolean is3954122PosId(String posId) {
        return "3954122".equals(posId);
    }

    private boolean is3954122PosIdAlt(String posId) {
        return "3954122".equals(posId);
    }

    private boolean is3954122PosIdAlt2(String posId) {
        return "3954122".equals(posId);
    }

    private boolean is3954130Or3954131PosId(String posId) {
        // Used by getFuncIdByPosId to give both ids one function id.
        return posId.compareToIgnoreCase("3954130") == 0 || posId.compareToIgnoreCase("3954131") == 0;
    }

    private boolean isBlankPosSlot5(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot6(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot7(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot8(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean is108142PosId(String posId) {
        // First check in getDefaultCfg. In getFuncIdByPosId it shares its function id with
        // isBlankPosSlot7.
        return posId.compareToIgnoreCase("108142") == 0;
    }

    private boolean isBlankOrPosId3314175(String posId) {
        return (posId.compareToIgnoreCase("3314175") == 0) ||
                (posId.compareToIgnoreCase("") == 0) ||
                (posId.compareToIgnoreCase("") == 0);
    }

    private boolean isBlankPosSlot9(String posId) {
        return (posId.compareToIgnoreCase("") == 0) ||
                (posId.compareToIgnoreCase("") == 0) ||
                (posId.compareToIgnoreCase("") == 0) ||
                (posId.compareToIgnoreCase("") == 0);
    }

    private boolean isBlankPosSlot10(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot11(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot12(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }


    private boolean isBlankPosSlot13(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot14(String posId) {
        return posId.compareToIgnoreCase("") == 0;
    }

    private boolean isBlankPosSlot15(String posId) {
        return "".equalsIgnoreCase(posId);
    }


    private boolean is3314200PosId(String posId) {
        // equalsIgnoreCase with the literal as receiver returns false for null instead of
        // throwing.
        return "3314200".equalsIgnoreCase(posId);
    }

    private boolean is3314197PosId(String posId) {
        return "3314197".equalsIgnoreCase(posId);
    }

    private boolean is3314149PosId(String posId) {
        return "3314149".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosSlot16(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean is3954124PosIdIgnoreCase(String posId) {
        return "3954124".equalsIgnoreCase(posId);
    }

    private boolean is3314198PosId(String posId) {
        return "3314198".equalsIgnoreCase(posId);
    }

    private boolean is3314199PosId(String posId) {
        return "3314199".equalsIgnoreCase(posId);
    }



    private boolean isBlankPosSlot17(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosSlot18(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    public static boolean is3954115PosId(String posId) {
        return "3954115".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosSlot19(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    public boolean isBlankPosSlot23(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    public boolean isBlankPosSlot24(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosSlot20(String posId) {
        return "".equalsIgnoreCase(posId);
    }

    private boolean isBlankPosSlot21(String posId) {
        return "".equalsIgnoreCase(posId);
    }


    private boolean is3314196PosId(String posId) {
        // Null and empty ids return false before the comparison.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        return "3314196".equalsIgnoreCase(posId);
    }


    private boolean isBlankPosSlot22(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        return "".equalsIgnoreCase(posId);
    }

    public static boolean is3314176PosId(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        return "3314176".equalsIgnoreCase(posId);
    }

    public static boolean isOneOfFourPosIds(String posId) {
        // This calls equals on posId itself, unlike the equalsIgnoreCase helpers, so a null id
        // throws. The flag stays false unless one of the four exact matches holds.
        boolean whetherBelongsToFour = false;
        if (posId.equals("3954101")
                || posId.equals("3954104")
                || posId.equals("3954102")
                || posId.equals("3954103")) {
            whetherBelongsToFour = true;
        }
        return whetherBelongsToFour;
    }

    public static boolean is3954114PosId(String posId) {
        // Null or empty is rejected, then the id is matched exactly.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        return "3954114".equals(posId);
    }

    public static boolean is3954113PosId(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        return "3954113".equals(posId);
    }

    /**
     * Returns the function id of the first check that accepts posId. Its chain is in its own
     * order, independent of getDefaultCfg, and several checks share one id; for instance, 700004
     * comes from four consecutive checks.
     */
    @Override
    public String getFuncIdByPosId(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return "";
        }
        if (isBlankPosSlot1(posId)) {
            return "700008";
        }
        if (isBlankPosSlot11(posId)) {
            return "700004";
        }
        if (isBlankOrPosId3314175(posId)) {
            return "700004";
        }
        if (isBlankPosSlot10(posId)) {
            return "700004";
        }
        if (isBlankPosSlot12(posId)) {
            return "700004";
        }
        if (isBlankPosSlot9(posId)) {
            return "700010";
        }
        if (isBlankPosSlot8(posId)) {
            return "700022";
        }
        if (isBlankPosSlot14(posId)) {
            return "700020";
        }
        if (is108142PosId(posId)) {
            return "700005";
        }
        if (isBlankPosSlot7(posId)) {
            return "700005";
        }
        if (isBlankPosSlot6(posId)) {
            return "700019";
        }
        if (isBlankPosSlot15(posId)) {
            return "700011";
        }
        // Each id of is108GroupPosId that has its own check here gets a distinct function id,
        // though getDefaultCfg gives the whole group one config. For example, 3314186 returns
        // 700017 once that check is reached.
        if (is3314185PosId(posId)) {
            return "700013";
        }
        if (is3314190PosId(posId)) {
            return "700018";
        }
        if (is3314186PosId(posId)) {
            return "700017";
        }
        if (is3314184PosId(posId)) {
            return "700016";
        }
        if (is3314117PosId(posId)) {
            return "700021";
        }
        if (is3314183PosId(posId)) {
            return "700015";
        }
        if (is3954110PosId(posId)) {
            return "700012";
        }
        if (is3954116OrBlankPos(posId)) {
            return "700003";
        }
        if (isBlankPosSlot2(posId)) {
            return "700001";
        }
        // 3954119, 3954120 and 3954121 get 700001 at this point, the same value that
        // isBlankPosSlot2 returns.
        if (isCampaignGroupChecked(posId)) {
            return "700001";
        }
        if (is3954117PosId(posId)) {
            return "700002";
        }
        if (isBlankPosSlot3(posId)) {
            return "700002";
        }
        if (isBlankPosSlot5(posId)) {
            return "700028";
        }
        // 3954130 and 3954131 share 700006 with the slot-4 check below.
        if (is3954130Or3954131PosId(posId)) {
            return "700006";
        }
        if (isBlankPosSlot4(posId)) {
            return "700006";
        }
        if (is3954129PosId(posId)) {
            return "700023";
        }
        if ("3954129".equals(posId)) {
            return "700007";
        }
        if (is3954111PosId(posId)) {
            return "700024";
        }
        if (is3954112PosId(posId)) {
            return "700026";
        }
        if (is3314200PosId(posId)) {
            return "700027";
        }
        if (is3314198PosId(posId)) {
            return "700029";
        }
        if (is3314199PosId(posId)) {
            return "700030";
        }
        // 3954124, 3954125 and 3954126 each get their own id here. getDefaultCfg handles all three
        // in the isGroup3954129PosId branch.
        if (is3954124PosId(posId)) {
            return "700031";
        }
        if (is3954125PosId(posId)) {
            return "700032";
        }
        if (is3954126PosId(posId)) {
            return "700033";
        }
        if (is3954118PosId(posId)) {
            return "700034";
        }
        if (isCampaignGroupPosId(posId)) {
            return "700035";
        }

        if (is3954122PosId(posId)) {
            return "700036";
        }

        if (is3954122PosIdAlt(posId)) {
            return "700037";
        }

        if (is3954122PosIdAlt2(posId)) {
            return "700038";
        }
        // An id that reaches here without a match gets the same value as the null-or-empty case
        // above.
        return "";
    }

    /**
     * Answers the cmd_is_support_tt command: true for the 3314169 group and the ids listed, false
     * for null, empty or any other id. The list mixes equalsIgnoreCase and equals, which agree on
     * these digit-only literals, and every comparison puts the literal first.
     */
    private boolean isTtSupportedPosId(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        // Checked first. The group method calls compareToIgnoreCase on posId, and the empty check
        // above keeps null away from it.
        if (is3314169GroupPosId(posId)) {
            return true;
        }
        if ("3954108".equalsIgnoreCase(posId) ||
                "3954109".equalsIgnoreCase(posId) ||
                "3954105".equalsIgnoreCase(posId) ||
                "3314185".equalsIgnoreCase(posId) ||
                "108246".equalsIgnoreCase(posId) ||
                "3954116".equalsIgnoreCase(posId) ||
                "3314183".equalsIgnoreCase(posId) ||
                "3314176".equalsIgnoreCase(posId) ||
                "3314197".equalsIgnoreCase(posId) ||
                "3954102".equalsIgnoreCase(posId) ||
                "3954110".equalsIgnoreCase(posId) ||
                "3954101".equalsIgnoreCase(posId) ||
                "3314175".equalsIgnoreCase(posId) ||
                "3954119".equalsIgnoreCase(posId) ||
                "3954121".equalsIgnoreCase(posId) ||
                "3954120".equalsIgnoreCase(posId) ||
                "3954117".equals(posId) ||
                "3954124".equals(posId) ||
                "3954118".equals(posId) ||
                "3954106".equals(posId) ||
                "3954107".equals(posId)
        ) {
            return true;
        }
        return false;
    }

    @Override
    public Object cmdCommon(Object... params) {
        // Returns null when the first slot holds no String. params itself must be non-null,
        // because its length is read first.
        if (params.length < 1 || !(params[0] instanceof String)) {
            return null;
        }
        String strCommand = (String) params[0];
        // Only cmd_is_support_tt is handled, and it needs a String position id in the second slot.
        // It returns a boxed Boolean; an unknown command, or a missing or non-String id, falls
        // through to null. For example, ("cmd_is_support_tt", "3954107") returns true.
        if (strCommand.equals("cmd_is_support_tt")) {
            if (params.length >= 2 && params[1] instanceof String) {
                return isTtSupportedPosId((String) params[1]);
            }
        }
        return null;
    }

    private boolean is3954107PosId(String posId) {
        // Null or empty returns false; otherwise the match ignores case. getDefaultCfg reads min
        // and max for this id before it checks the main-line flag.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if ("3954107".equalsIgnoreCase(posId)) {
            return true;
        }
        return false;
    }
}
