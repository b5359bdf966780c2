package com.obdelio.xslutility;

/**
 *  Receives the progress and the end of a conversion run by
 *  {@link ConvertThread}.
 */
public interface ConvertInvoker
{
    /**
     *  Shows a progress or error message (which ends with its own newline).
     */
    void showMessage(String message);

    /**
     *  Called once when the conversion has ended.
     *
     *  @param status 0 completed, 1 failed, 2 canceled, another value aborted.
     */
    void conversionTerminated(int status);
}
