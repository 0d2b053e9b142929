/*
 * Process-wide logger that sends messages to android Log and, on request, to a log4j file that
 * rolls by size. The singleton's init runs logConfigure, which builds a log4j configuration in
 * code and keeps the resulting logger. d, i, w and e write to that logger only when writeToFile is
 * set. If configuration fails, the logger stays null and file writes are dropped without notice.
 */
package com.im.common.utils

import android.util.Log
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.core.appender.ConsoleAppender
import org.apache.logging.log4j.core.config.Configurator
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory
import org.apache.logging.log4j.spi.ExtendedLogger

/**
 * log 工具类
 */
class IMLogUtils private constructor() {

    // 日志保存路径
    var logFilePath: String = ""
        /**
         * Set by logConfigure to the log directory, ending in a separator.
         */
        private set

    private val LOG_FILE_LOGGER = "loginfo"

    private var logger: ExtendedLogger? = null

    companion object {

        private const val TAG: String = "LogUtils"

        // 日志文件大小
        private const val MAX_FILE_SIZE = "5MB"

        // 日志文件保存数量
        private const val MAX_FILE_COUNT = 20

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second null check inside the lock stops two threads from both constructing it.
         */
        @Volatile
        private var instanceOrNull: IMLogUtils? = null

        @get:JvmName("instance")
        val instance: IMLogUtils
            get() {
                if (instanceOrNull == null) {
                    synchronized(this) {
                        if (instanceOrNull == null) {
                            instanceOrNull = IMLogUtils()
                        }
                    }
                }
                return instanceOrNull!!
            }

        /**
         * Returns the same singleton as the instance property, as a plain function.
         */
        fun getInstance(): IMLogUtils = instance


    }

    /**
     * Configuration runs once, on first access to the singleton.
     */
    init {
        logConfigure()
    }

    /**
     *  debug 级别日志
     *  @param content 输出内容
     */
    fun d(tag: String = "", content: String, writeToFile: Boolean = false, printable: Boolean = true) {
        // isRelease returns true, so this android Log branch is not taken and printable has no
        // effect.
        if (!isRelease() && printable) {
            Log.d(tag, content)
        }
        if (writeToFile) {
            logger?.run {
                debug(content)
            }
        }
    }

    /**
     *  info 级别日志
     *  @param content 输出内容
     */
    fun i(tag: String = "", content: String, writeToFile: Boolean = false, printable: Boolean = true) {
        if (!isRelease() && printable) {
            Log.i(tag, content)
        }
        if (writeToFile) {
            logger?.run {
                info(content)
            }
        }
    }

    /**
     *  warn 级别日志
     *  @param content 输出内容
     */
    fun w(tag: String = "", content: String, writeToFile: Boolean = true, printable: Boolean = true) {
        if (!isRelease() && printable) {
            Log.w(tag, content)
        }
        // Unlike d, i and e, w writes to the file by default.
        if (writeToFile) {
            logger?.run {
                warn(content)
            }

        }

    }

    /**
     *  error 级别日志
     *  @param content 输出内容
     */
    fun e(tag: String = "", content: String, writeToFile: Boolean = false, printable: Boolean = true) {
        if (!isRelease() && printable) {
            Log.e(tag, content)
        }
        if (writeToFile) {
            logger?.run {
                error(content)
            }
        }
    }


    /**
     * 配置日志信息
     */
    fun logConfigure() {
        val logPath = PathUtils.getExternalAppCachePath()
        logFilePath =
            StringBuffer(logPath).append(File.separator).append("IMSDK_Log").append(File.separator).append("log")
                .append(File.separator).toString()
        // The date is fixed when configuration runs, so the process keeps writing yyyyMMdd.txt for
        // that day, then yyyyMMdd.1.txt and so on as the files roll.
        val fileName = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
        val builder = ConfigurationBuilderFactory.newConfigurationBuilder()
        // Status level ALL makes log4j report its own setup messages at every level.
        builder.setStatusLevel(Level.ALL)
        builder.setConfigurationName("RollingBuilder")
        // create a console appender
        val consoleBuilder = builder.newAppender("Stdout", "CONSOLE")
            .addAttribute("target", ConsoleAppender.Target.SYSTEM_OUT)
        // 控制输出格式
        consoleBuilder.add(
            builder.newLayout("PatternLayout")
                .addAttribute("pattern", "%d  [%t] %-5level: %msg%n%throwable")
        )
        builder.add(consoleBuilder)


        // 创建文件appender要求指定layout和triggering policy
        val layoutbuilder = builder.newLayout("PatternLayout")
            .addAttribute(
                "pattern",
                "%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n"
            )
        // Rolls the file once it reaches 5MB; with max 20, at most 20 numbered rolled files are
        // kept.
        val trigger = builder.newComponent("Policies")
            .addComponent(
                builder.newComponent("SizeBasedTriggeringPolicy")
                    .addAttribute("size", MAX_FILE_SIZE)
            )
        //设置回滚策略
        val strategy = builder.newComponent("DefaultRolloverStrategy")
            .addAttribute("max", MAX_FILE_COUNT)

        val rollingBuilder = builder.newAppender("rolling", "RollingFile")
            .addAttribute("fileName", logFilePath + fileName + ".txt")
            .addAttribute(
                "filePattern",
                logFilePath + fileName + ".%i.txt"
            )
            .add(layoutbuilder)
            .addComponent(trigger)
            .addComponent(strategy)
        builder.add(rollingBuilder)


        builder.add(builder.newLogger("TestLogger", Level.ALL).add(builder.newAppenderRef("rolling"))
            .addAttribute("additivity", false))

        // The logger fetched below as IMLogUtils has no entry of its own, so it takes the root's
        // ALL level and its rolling appender.
        builder.add(builder.newRootLogger(Level.ALL).add(builder.newAppenderRef("rolling")));

        // Any failure leaves logger null, and the logging methods then skip file output through
        // logger?.run.
        try {
            val loggerContext = Configurator.initialize(builder.build())
            logger = loggerContext?.getLogger("IMLogUtils")
        } catch (ex: Exception) {
        }
    }

    private fun isRelease(): Boolean {
        return true
    }
}
