package app.challenge;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorriro.feature.newchallenge.ReportPostFragment;
import com.lorriro.rest.model.enterprise.challenge.ReportPostReason;

import app.binding.FragmentRelationsBinding;
import app.repository.PostRepository;
import app.di.EnterpriseChallengeService;
import app.di.ErrorResponseMapper;
import app.inject.UiActionRunnable;
import app.views.ViewTinter;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

import kotlin.jvm.internal.Intrinsics;

public final class ReportPostClickListener implements View.OnClickListener {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ReportPostFragment fragment;
    @Override
    public final void onClick(View obj) {
        // Every branch other than 0 submits the report text.
        switch (branch){
            case 0: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                e.e_2.i(fragment).p();
                ViewTinter.apply(fragment.T5());
                return;
            }
            default: {
                ReportPostFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PostAttachmentViewModel viewModel = fragment.viewModel;
                // If viewModel was never set, this ends in an exception before any request is
                // built.
                if(viewModel == null){

                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String id = ((PostAttachmentsArgs) fragment.navArgs.getValue()).postId;
                FragmentRelationsBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                String string = ((EditText) binding.commentInputLayout).getText().toString();
                Intrinsics.checkNotNullParameter(id, "postId");
                Intrinsics.checkNotNullParameter(string, "text");
                // When this check holds, nothing is sent and the UI state is left as it is.
                if(am.h_2.A(string)){

                }
                else {
                    ReportPostReason reason = new ReportPostReason(string);
                    viewModel.uiState.j(ReportPostState.Loading.INSTANCE);
                    CompositeDisposable disposable = viewModel.disposables;
                    PostRepository postRepository = viewModel.repository;
                    EnterpriseChallengeService service = postRepository.service;
                    Completable completable = service.api.reportPost(id, reason);
                    ErrorResponseMapper mapper = new ErrorResponseMapper(service, 3);
                    // On error, the mapper supplies the completable that runs in place of the
                    // failed request, so subscribers see its result instead of the raw failure.
                    CompletableResumeNext completableResumeNext = new CompletableResumeNext(completable, mapper);
                    // Both StatusConsumer instances share the view model, and their 0 and 1
                    // arguments select their branches.
                    disposable.b(completableResumeNext.m(postRepository.subscribeScheduler).h(postRepository.observeScheduler).g(new StatusConsumer(viewModel, 0)).k(new UiActionRunnable(viewModel), new StatusConsumer(viewModel, 1)));
                }
                return;
            }
        }
    }
    public ReportPostClickListener(ReportPostFragment reportPostFragment, int n) {
        super();
        this.branch = n;
        this.fragment = reportPostFragment;
    }
}
