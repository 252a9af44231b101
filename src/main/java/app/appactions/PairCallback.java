/*
 * Declares a callback that receives two o9.a_2 values, userAnswer and question.
 */
package app.appactions;

public interface PairCallback {

    void onPairChanged(o9.a_2 userAnswer, o9.a_2 question);
}
