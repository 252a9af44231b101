package com.lorriro.rest.model.assessments

import com.lorriro.rest.model.assessments.requests.AssessmentAnswer

/**
 * The assessments loaded in this session and the answers given so far, by assessment id and
 * question id.
 */
class AssessmentInfo {

    val assessments = HashMap<String, Assessment>()

    val answers = HashMap<String, MutableMap<String, List<String>>>()

    /**
     * The questions whose conditions hold with the answers given so far, in assessment order.
     */
    fun buildQuestionListAccordingToConditions(assessmentId: String): MutableList<Question> {
        val given = answers[assessmentId] ?: emptyMap<String, List<String>>()
        return assessments[assessmentId]?.questions?.filter { question ->
            question.shouldShow.orEmpty().all { given[it.questionId]?.contains(it.value) == true }
        }?.toMutableList() ?: mutableListOf()
    }

    fun redirectToHraResultsPage(assessmentId: String): Boolean = assessments[assessmentId]?.type == TYPE_HRA

    fun redirectToHabitSelectionPage(assessmentId: String): Boolean =
        assessments[assessmentId]?.type == TYPE_HABIT_SELECTION

    /**
     * The answer given to one question, as the save request sends it.
     */
    fun buildSaveAssessmentRequest(assessmentId: String, questionId: String): AssessmentAnswer =
        AssessmentAnswer(questionId, answers[assessmentId]?.get(questionId) ?: emptyList())

    /**
     * The answers to the questions still asked, as the submit request sends them.
     */
    fun buildSubmitAssessmentRequest(assessmentId: String): List<AssessmentAnswer> =
        buildQuestionListAccordingToConditions(assessmentId).mapNotNull { question ->
            answers[assessmentId]?.get(question.id)?.takeIf { it.isNotEmpty() }?.let { AssessmentAnswer(question.id, it) }
        }

    /**
     * Next is offered once the question at [index] has an answer.
     */
    fun canMoveNext(questions: List<Question>, index: Int): Boolean {
        val question = questions.getOrNull(index) ?: return false
        val assessmentId = assessments.entries.firstOrNull { entry ->
            entry.value.questions.orEmpty().any { it === question }
        }?.key ?: return false
        return !answers[assessmentId]?.get(question.id).isNullOrEmpty()
    }

    private companion object {
        const val TYPE_HRA = "hra"
        const val TYPE_HABIT_SELECTION = "habit_selection"
    }
}
