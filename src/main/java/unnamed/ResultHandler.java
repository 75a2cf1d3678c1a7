package unnamed;

/**
 * Two entry points; process gets only the resume context, no request.
 */
public interface ResultHandler extends BaseHandler {
    Object handle(Request request, RequestBlock block, ResumeContext context);

    Object process(ResumeContext context);
}
