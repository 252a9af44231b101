package app.di;

/**
 * Error mapper bound to an ApiDataSource. Every branch maps the Throwable through its errorMapper;
 * the id only picks the wrapper.
 */
public final class RetryErrorMapper implements pk.f_2 {
    public final int id;
    public final ApiDataSource dataSource;

    public RetryErrorMapper(ApiDataSource dataSource, int i) {
        this.id = i;
        this.dataSource = dataSource;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0 to 3 return xk.f_2. Ids 4, 5, 6 and any other value, negative or above 6, return
        // uk.a_2.
        switch (this.id) {
            case 0: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                // Casting errorMapper to RestErrorMapper throws ClassCastException if the data
                // source holds another type.
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 1: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 2: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 3: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 4: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 5: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 6: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            default: {
                ApiDataSource owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
        }
    }
}
