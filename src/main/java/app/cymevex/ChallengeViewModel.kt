package app.cymevex

import app.challenge.ChallengeRepository
import app.viewmodel.BaseViewModel

/**
 * Holds the challenge repository and adds no members beyond BaseViewModel.
 */
class ChallengeViewModel(private val challengeRepository: ChallengeRepository) : BaseViewModel()
