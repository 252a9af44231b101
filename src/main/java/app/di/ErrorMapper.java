package app.di;

/**
 * Maps a failure through the owner's errorMapper. The id only picks the wrapper returned: id 3
 * yields uk.a_2, and every other id, including negative ones, yields xk.f_2.
 */
public final class ErrorMapper implements pk.f_2 {
    public final int id;
    public final ApiSource source;

    public ErrorMapper(ApiSource source, int i) {
        this.id = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0: {
                ApiSource owner = this.source;
                // The argument must be a Throwable, otherwise this cast throws ClassCastException.
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(owner.errorMapper.mapError(throwable)));
            }
            case 1: {
                ApiSource owner = this.source;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(owner.errorMapper.mapError(throwable)));
            }
            case 2: {
                ApiSource owner = this.source;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(owner.errorMapper.mapError(throwable)));
            }
            case 3: {
                ApiSource owner = this.source;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                // Only this branch returns uk.a_2 instead of the xk.f_2 wrapper.
                return new uk.a_2(owner.errorMapper.mapError(throwable));
            }
            default: {
                ApiSource owner = this.source;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(owner.errorMapper.mapError(throwable)));
            }
        }
    }
}
