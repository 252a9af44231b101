/*
 * Plain Gson model for one progress widget: its fields are private and have only getters, so
 * values come from deserialization and nothing in the class changes them. A key the server leaves
 * out reads as null for text and lists and as 0 for the float values.
 */
package com.lorriro.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A progress widget as the backend returns it: what it measures, its goal and the range a goal
 * can be picked from.
 */
public class Widget {

    @SerializedName("id")
    private String id;

    @SerializedName("widget_type")
    private String widgetType;

    @SerializedName("dataformat_id")
    private String dataFormatId;

    @SerializedName("metric_id")
    private String metricId;

    /**
     * The icon in its available sizes; null when not served.
     */
    @SerializedName("icon")
    private List<Image> icon;

    /**
     * Start, goal and current values are floats; a missing one reads as 0, which cannot be told
     * apart from a served 0.
     */
    @SerializedName("start_value")
    private float startValue;

    @SerializedName("goal_value")
    private float goalValue;

    @SerializedName("current_value")
    private float currentValue;

    @SerializedName("annotation")
    private String annotation;

    @SerializedName("units_id")
    private String unitsId;

    @SerializedName("recommendation")
    private String recommendation;

    /**
     * rangeMin, rangeMax and rangeIncrement bound and step the goal choice; all read as 0 when
     * missing, so an absent range has min, max and step all 0.
     */
    @SerializedName("range_min")
    private float rangeMin;

    @SerializedName("range_max")
    private float rangeMax;

    @SerializedName("range_increment")
    private float rangeIncrement;

    @SerializedName("goal_label")
    private String goalLabel;

    public String getId() {
        return id;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getDataFormatId() {
        return dataFormatId;
    }

    public String getMetricId() {
        return metricId;
    }

    public List<Image> getIcon() {
        return icon;
    }

    public float getStartValue() {
        return startValue;
    }

    public float getGoalValue() {
        return goalValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getUnitsId() {
        return unitsId;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public float getRangeMin() {
        return rangeMin;
    }

    public float getRangeMax() {
        return rangeMax;
    }

    public float getRangeIncrement() {
        return rangeIncrement;
    }

    public String getGoalLabel() {
        return goalLabel;
    }
}
