package app.di;

/**
 * Error mapper bound to an ApiRepository. Every branch sends the Throwable through the
 * repository's errorMapper; only the result wrapper differs by id.
 */
public final class ErrorResumeMapper implements pk.f_2 {
    public final int id;
    public final ApiRepository repository;

    public ErrorResumeMapper(ApiRepository repository, int i) {
        this.id = i;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0, 3, 4, 6, 7, 8 and 10 return xk.f_2. Ids 1, 2, 5, 9, 11, 12 and any other value,
        // negative or above 12, return uk.a_2. ResumeNextFactory passes its index straight
        // through, so each index must name the wrapper its caller expects.
        switch (this.id) {
            case 0: {
                ApiRepository owner = this.repository;
                // The cast assumes a Throwable arrives, which holds when this runs as an error
                // handler.
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                // errorMapper is cast to RestErrorMapper. A repository holding any other mapper
                // type fails here with ClassCastException, not when the mapper is constructed.
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 1: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 2: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 3: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 4: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 5: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 6: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 7: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 8: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 9: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 10: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 11: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 12: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            default: {
                ApiRepository owner = this.repository;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
        }
    }
}
