/*
 * Plain mutable holder: answers sit in a HashMap keyed by question, and everything else lives in
 * single fields that each setter replaces.
 */
package com.lorriro.rest.model.onboarding;

import com.lorriro.rest.model.me.DiabetesInfo;
import com.lorriro.rest.model.me.SmokingInfo;
import com.lorriro.rest.model.me.StressInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the user has answered during onboarding, kept until it is sent: answers by question key,
 * the chosen focus and the details of the chosen journey.
 */
public class OnboardingInfo {

    /**
     * The map itself is final but its contents change. setAnswer overwrites an earlier answer
     * under the same key, and a stored null value still counts for hasAnswerFor, since containsKey
     * checks keys only.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Null until setFocus is called.
     */
    private Focus focus;
    /**
     * Typed Object so that any journey's details object fits; callers must cast what
     * getJourneyInfo returns before using it.
     */
    private Object journeyInfo;
    private DiabetesInfo diabetesInfo;
    private SmokingInfo smokingInfo;
    private StressInfo stressInfo;

    public boolean hasAnswerFor(String key) {
        return answers.containsKey(key);
    }

    public void setAnswer(String key, String value) {
        answers.put(key, value);
    }

    public Focus getFocus() {
        return focus;
    }

    public void setFocus(Focus focus) {
        this.focus = focus;
    }

    public Object getJourneyInfo() {
        return journeyInfo;
    }

    public void setJourneyInfo(Object journeyInfo) {
        this.journeyInfo = journeyInfo;
    }

    public DiabetesInfo getDiabetesInfo() {
        return diabetesInfo;
    }

    public void setDiabetesInfo(DiabetesInfo diabetesInfo) {
        this.diabetesInfo = diabetesInfo;
    }

    public SmokingInfo getSmokingInfo() {
        return smokingInfo;
    }

    public void setSmokingInfo(SmokingInfo smokingInfo) {
        this.smokingInfo = smokingInfo;
    }

    public StressInfo getStressInfo() {
        return stressInfo;
    }

    public void setStressInfo(StressInfo stressInfo) {
        this.stressInfo = stressInfo;
    }
}
