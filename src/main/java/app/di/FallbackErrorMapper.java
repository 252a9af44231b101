package app.di;

/**
 * Error mapper bound to an ApiGateway. Each branch sends the Throwable through the gateway's
 * errorMapper; the id only chooses which wrapper comes back.
 */
public final class FallbackErrorMapper implements pk.f_2 {
    public final int id;
    public final ApiGateway gateway;

    public FallbackErrorMapper(ApiGateway gateway, int i) {
        this.id = i;
        this.gateway = gateway;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0, 4 and 6 return uk.a_2. Ids 1, 2, 3, 5, 7 and any other value, negative or from 8
        // up, return xk.f_2. Changing an id's wrapper changes the result type seen by every stream
        // built with that id.
        switch (this.id) {
            case 0: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                // The cast to RestErrorMapper throws ClassCastException if the gateway holds a
                // different mapper type.
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 1: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 2: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 3: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 4: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 5: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 6: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new uk.a_2(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 7: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            default: {
                ApiGateway owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(throwable, "throwable");
                return new xk.f_2<>(new rk.a_2.h_2<>(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
        }
    }
}
