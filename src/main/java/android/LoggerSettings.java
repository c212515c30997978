package android;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.LogLevel;

public final class LoggerSettings {
    public int methodCount = 2;
    public int methodOffset = 0;
    public boolean showThreadInfo = true;
    public LogAdapter printer;
    public LogLevel logLevel = LogLevel.FULL;

    /**
     * A DefaultPrinter is created on first use when none was set.
     */
    public LogAdapter getPrinter() {
        if (printer == null) {
            printer = new DefaultPrinter();
        }
        return printer;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public LoggerSettings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LoggerSettings setPrinter(LogAdapter printer) {
        this.printer = printer;
        return this;
    }

    /**
     * 设置日志显示级别
     *
     * @param logLevel {@link LogLevel}
     * @return these settings
     */
    public LoggerSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * Determines the number of method lines to be shown.
     *
     * @param methodCount is the number of lines
     * @return these settings
     */
    public LoggerSettings setMethodCount(int methodCount) {
        // Negative counts are clamped to 0, which means no method lines are shown.
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    /**
     * If we don't want to show the right level of stack,
     * use the changing to modify the depth of the stack
     *
     * @param offset the stack level
     * @return these settings
     */
    public LoggerSettings setMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    /**
     * 重置为默认值
     */
    public void reset() {
        // Restores the field defaults. The printer is left as it was.
        methodCount = 2;
        methodOffset = 0;
        showThreadInfo = true;
        logLevel = LogLevel.FULL;
    }
}
