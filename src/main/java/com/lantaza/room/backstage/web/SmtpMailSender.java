/*
 * Sends email by speaking SMTP directly over a socket (plain or TLS) and builds the HTML bodies
 * that go into those messages. Every sending path runs the same conversation: read the greeting,
 * EHLO, AUTH LOGIN, MAIL FROM, one RCPT TO per recipient, DATA, the message text ending in a lone
 * "." line, then QUIT. Each step goes through sendCommand and readResponse, and readResponse turns
 * any 4xx/5xx reply into an IOException that ends the conversation. sendBatchEmails blocks its
 * caller and throws on failure. The sendQQEmailFixed overloads and SocketS start their own thread
 * and report back through a handler: what=1 means success and what=2 means failure. All connection
 * settings are final fields set once in the constructor.
 */
package com.lantaza.room.backstage.web;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lantaza.room.myclass.Machine_06;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 基于Socket的SMTP邮件发送器
 */
public class SmtpMailSender {
    /**
     * Used as the connect host, as the EHLO argument, and as the name the TLS certificate must
     * match.
     */
    private final String smtpServer;
    private final int smtpPort;
    /**
     * Also used as the AUTH LOGIN user name, the MAIL FROM address and the From header.
     */
    private final String username;  // 完整邮箱地址
    /**
     * Sent only in base64 after AUTH LOGIN, and masked in sendCommand's log output.
     */
    private final String password;
    /**
     * True opens TLS at connect time in createSocket. False connects in plain text, and only
     * sendBatchEmails then tries to upgrade with STARTTLS.
     */
    private final boolean useSsl;
    /**
     * SMTP requires every command line and the DATA terminator to end with CR LF rather than a
     * bare LF.
     */
    private static final String CRLF = "\r\n";
    /**
     * Connectivity probe that ignores the configured fields and always dials the same fixed host
     * on port 587. It reads only the first greeting line and posts it as what=1, or posts what=2
     * with the exception message.
     */
    public void SocketS(MyHandler myhandler) {
        new Thread() {
            public void run() {
                // try-with-resources closes the reader and then the socket whether or not the read
                // succeeds.
                try (Socket socket = new Socket("smtp.qq.com", 587);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
                    String response = reader.readLine();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "服务器响应: " + response;
                    myhandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "连接失败: " + e.getMessage();
                    myhandler.sendMessage(msg);
                }
            }
        }.start();
    }
    /**
     * 构造函数
     * @param smtpServer SMTP服务器
     * @param smtpPort 端口
     * @param username 发件人邮箱
     * @param password 密码
     * @param useSsl 是否使用SSL
     */
    public SmtpMailSender(String smtpServer, int smtpPort, String username, String password, boolean useSsl) {
        // No validation happens here. Because the fields are final and each send opens its own
        // socket, one instance can serve several sends at once.
        this.smtpServer = smtpServer;
        this.smtpPort = smtpPort;
        this.username = username;
        this.password = password;
        this.useSsl = useSsl;
    }
    /**
     * 发送邮件（纯文本正文）
     */
    public void sendBatchEmails(List<String> recipients, String subject, String body) throws IOException {
        // Runs the whole conversation on the calling thread, blocking it until QUIT is answered or
        // an exception is thrown.
        System.out.println("尝试连接到SMTP服务器: " + smtpServer + ":" + smtpPort);

        Socket socket = null;
        try {
            // socket is reassigned if STARTTLS succeeds, so the finally block closes whichever
            // socket is current at that point.
            socket = createSocket();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

            // 读取欢迎信息
            String welcomeMsg = readResponse(reader);
            System.out.println("服务器欢迎信息: " + welcomeMsg);

            // EHLO
            System.out.println("发送命令: EHLO " + smtpServer);
            // EHLO is written by hand instead of through sendCommand so its reply can be kept and
            // checked for STARTTLS below.
            writer.write("EHLO " + smtpServer + CRLF);
            writer.flush();
            String ehloResponse = readResponse(reader);
            System.out.println("收到响应: " + ehloResponse);

            // 未使用SSL且服务器支持STARTTLS时，发送STARTTLS
            if (!useSsl && (welcomeMsg.contains("STARTTLS") || ehloResponse.contains("STARTTLS"))) {
                // Upgrades only when TLS is not already in use and the greeting or the EHLO reply
                // mentions STARTTLS. The server must accept the STARTTLS command before the
                // handshake starts.
                System.out.println("尝试STARTTLS...");
                sendCommand(writer, "STARTTLS", reader);
                // 升级到SSL连接
                SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                // Wraps the existing connected socket with TLS. Passing true for autoClose means
                // closing the TLS socket also closes the socket underneath it.
                SSLSocket sslSocket = verifyHost((SSLSocket) sslSocketFactory.createSocket(socket, smtpServer, smtpPort, true));
                socket = sslSocket;
                sslSocket.startHandshake();
                // The old reader and writer are tied to the plain streams, so new ones must be
                // made over the encrypted streams.
                reader = new BufferedReader(new InputStreamReader(sslSocket.getInputStream()));
                writer = new BufferedWriter(new OutputStreamWriter(sslSocket.getOutputStream()));
                // After a TLS upgrade the SMTP session starts over, so EHLO has to be sent again
                // before AUTH.
                sendCommand(writer, "EHLO " + smtpServer, reader);
            }

            // 认证
            System.out.println("开始认证...");
            // AUTH LOGIN takes the user name and then the password, each base64-encoded on its own
            // line. If the server rejects the credentials, the failure reply makes readResponse
            // throw here.
            sendCommand(writer, "AUTH LOGIN", reader);
            sendCommand(writer, base64Encode(username), reader);
            sendCommand(writer, base64Encode(password), reader);

            // 发件人
            sendCommand(writer, "MAIL FROM: <" + username + ">", reader);

            // 收件人
            for (String recipient : recipients) {
                // Each recipient gets its own RCPT TO. A rejection of any one of them throws and
                // aborts the whole send, so no one receives the message.
                sendCommand(writer, "RCPT TO: <" + recipient + ">", reader);
            }

            // 数据
            sendCommand(writer, "DATA", reader);

            // 发送邮件内容
            String emailContent = buildEmailContent(recipients, subject, body);
            // The built content already ends with the terminating "." line, so this one write and
            // flush finishes the DATA phase.
            writer.write(emailContent);
            writer.flush();

            // 读取最终响应
            String dataResponse = readResponse(reader);
            // The reply to the DATA terminator is read here, not in sendCommand, because the
            // content was written directly.
            System.out.println("邮件发送响应: " + dataResponse);

            // 退出
            sendCommand(writer, "QUIT", reader);

        } catch (IOException e) {
            System.err.println("邮件发送失败: " + e.getMessage());
            // The exception is rethrown after logging so the caller still sees the failure, and
            // finally then closes the socket.
            throw e;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * 创建Socket连接（处理SSL/非SSL）
     */
    private Socket createSocket() throws IOException {
        // Example: useSsl=true with port 465 starts TLS at connect time, while useSsl=false with
        // port 587 connects in plain text.
        if (useSsl) {
            // SSL连接
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // The connection is made here, but the TLS handshake, including the host name check,
            // only runs on the first read or write, which is the welcome read.
            return verifyHost((SSLSocket) sslSocketFactory.createSocket(smtpServer, smtpPort));
        } else {
            // 普通连接
            return new Socket(smtpServer, smtpPort);
        }
    }

    /**
     * The handshake then checks that the server's certificate names smtpServer.
     */
    private static SSLSocket verifyHost(SSLSocket sslSocket) {
        SSLParameters parameters = sslSocket.getSSLParameters();
        // Setting the "HTTPS" identification algorithm makes JSSE check the host name during the
        // handshake. An SSLSocket does not do this by default.
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
        sslSocket.setSSLParameters(parameters);
        return sslSocket;
    }

    /**
     * 构建邮件内容（主题和正文不编码）
     */
    private String buildEmailContent(List<String> recipients, String subject, String body) {
        // Headers go out unencoded. The Subject is inserted as given, while the declared charset
        // is utf-8.
        StringBuilder content = new StringBuilder();

        // 邮件头
        content.append("From: ").append(username).append(CRLF);
        content.append("To: ").append(String.join(", ", recipients)).append(CRLF);
        content.append("Subject: ").append(subject).append(CRLF);
        content.append("Content-Type: text/plain; charset=utf-8").append(CRLF);

        // 空行分隔头和正文
        content.append(CRLF);

        // A line that starts with a period gets a second one, so it is not read as the end of data.
        content.append(body.startsWith(".") ? "." : "").append(body.replace("\n.", "\n..")).append(CRLF);
        // 结束标记
        content.append(".").append(CRLF);

        // Trace for body "hi\n.x": the leading check adds nothing, the replace gives "hi\n..x",
        // and then CRLF and the ".\r\n" terminator follow.
        return content.toString();
    }

    /**
     * 发送命令并检查响应
     */
    private void sendCommand(BufferedWriter writer, String command, BufferedReader reader) throws IOException {
        // A command equal to the base64 form of the password is logged as "******", so the
        // password never appears in the log.
        System.out.println("发送命令: " + (command.equals(base64Encode(password)) ? "******" : command));
        writer.write(command + CRLF);
        writer.flush();

        // The reply is only logged. Failures are detected solely by readResponse throwing on a
        // 4xx/5xx line.
        String response = readResponse(reader);
        System.out.println("收到响应: " + response);
    }

    /**
     * 读取多行响应
     */
    private String readResponse(BufferedReader reader) throws IOException {
        // Reads one full SMTP reply, which may span several lines, and returns it joined with
        // newlines.
        StringBuilder response = new StringBuilder();
        String line;

        // Example: "250-smtp.host", "250-AUTH LOGIN", "250 OK". The first two have '-' as their
        // fourth character, so the loop goes on, and the third ends it.
        while ((line = reader.readLine()) != null) {
            response.append(line).append("\n");

            // 4xx/5xx为错误响应
            if (line.startsWith("4") || line.startsWith("5")) {
                // Lines read earlier in the same reply are dropped. Only the failing line goes
                // into the exception message.
                throw new IOException("SMTP错误: " + line);
            }

            // 多行响应的第四位是'-'
            if (line.charAt(3) != '-') {
                break;
            }
        }

        // line is null only if the stream ended before a final reply line arrived.
        if (line == null) {
            throw new IOException("SMTP服务器无响应");
        }

        // trim removes the trailing newline added after the last line.
        return response.toString().trim();
    }

    /**
     * Base64编码
     */
    private static String base64Encode(String input) {
        // getBytes() here uses the platform default charset. For example, "ab" encodes to "YWI=".
        return Base64.getEncoder().encodeToString(input.getBytes());
    }

    /**
     * Runs the conversation on a new thread, so this method returns at once and its throws clause
     * is never triggered. Unlike sendBatchEmails it never tries STARTTLS, so whether the
     * connection is encrypted depends only on useSsl.
     */
    public void sendQQEmailFixed(List<String> recipients, String subject, String body, MyHandler myhandler) throws IOException {
        new Thread() {
            public void run() {
                // Resources close in reverse order (writer, reader, socket) on both success and
                // failure.
                try (Socket socket = createSocket();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8))) {

                    // 接收欢迎信息
                    readResponse(reader);

                    // EHLO
                    sendCommand(writer, "EHLO " + smtpServer, reader);

                    // 认证
                    sendCommand(writer, "AUTH LOGIN", reader);
                    sendCommand(writer, base64Encode(username), reader);
                    sendCommand(writer, base64Encode(password), reader);

                    // 发件人
                    sendCommand(writer, "MAIL FROM: <" + username + ">", reader);

                    // 收件人
                    for (String recipient : recipients) {
                        sendCommand(writer, "RCPT TO: <" + recipient + ">", reader);
                    }

                    // DATA命令
                    sendCommand(writer, "DATA", reader);

                    // 邮件头（使用UTF-8）
                    writer.write("From: " + username + CRLF);
                    writer.write("To: " + String.join(", ", recipients) + CRLF);
                    // The subject becomes an RFC 2047 encoded-word so non-ASCII text survives. For
                    // example, "Hi" becomes "=?UTF-8?B?SGk=?=".
                    writer.write("Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)) + "?=" + CRLF);
                    writer.write("Content-Type: text/plain; charset=utf-8" + CRLF);
                    // Declaring base64 transfer encoding lets a UTF-8 body travel as plain ASCII
                    // lines.
                    writer.write("Content-Transfer-Encoding: base64" + CRLF);
                    writer.write(CRLF);

                    // 正文（Base64编码）
                    String encodedBody = Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
                    // 按76字符一行分割Base64内容
                    encodedBody = encodedBody.replaceAll("(.{76})", "$1" + CRLF);
                    // The regex adds CRLF after every full 76-character run. A 160-character
                    // encoding becomes lines of 76, 76 and 8 characters. The base64 alphabet has
                    // no '.', so no line can be mistaken for the terminator and no dot-stuffing is
                    // needed.
                    writer.write(encodedBody + CRLF);
                    writer.write("." + CRLF);  // 结束标记
                    writer.flush();

                    // 读取响应
                    readResponse(reader);

                    // 退出
                    sendCommand(writer, "QUIT", reader);
                    // Success is reported only after the DATA terminator and QUIT have both been
                    // answered without a 4xx/5xx reply.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "成功";
                    myhandler.sendMessage(msg);
                } catch (Exception e) {
                    // Catches every exception, including runtime ones, so any failure is reported
                    // as what=2 instead of ending the thread silently.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "失败," + e.getMessage();
                    myhandler.sendMessage(msg);
                }
            }
        }.start();

    }
    /**
     * Same conversation as the overload above, but it can send HTML. The success message includes
     * the server's reply to DATA, and failures are also logged under the tag "SMTP".
     */
    public void sendQQEmailFixed(List<String> recipients, String subject, String body, boolean isHtml, Handler handler) {
        new Thread() {
            public void run() {
                try (Socket socket = createSocket();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8))) {

                    // 接收欢迎信息
                    readResponse(reader);

                    // EHLO
                    sendCommand(writer, "EHLO " + smtpServer, reader);

                    // 认证
                    sendCommand(writer, "AUTH LOGIN", reader);
                    sendCommand(writer, base64Encode(username), reader);
                    sendCommand(writer, base64Encode(password), reader);

                    // 发件人
                    sendCommand(writer, "MAIL FROM: <" + username + ">", reader);

                    // 收件人
                    for (String recipient : recipients) {
                        sendCommand(writer, "RCPT TO: <" + recipient + ">", reader);
                    }

                    // DATA命令
                    sendCommand(writer, "DATA", reader);

                    // 邮件头（使用UTF-8）
                    writer.write("From: " + username + CRLF);
                    writer.write("To: " + String.join(", ", recipients) + CRLF);
                    writer.write("Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)) + "?=" + CRLF);

                    // 根据是否是HTML设置Content-Type
                    if (isHtml) {
                        // isHtml changes only this header. The body is encoded the same way in
                        // both cases.
                        writer.write("Content-Type: text/html; charset=utf-8" + CRLF);
                    } else {
                        writer.write("Content-Type: text/plain; charset=utf-8" + CRLF);
                    }
                    writer.write("Content-Transfer-Encoding: base64" + CRLF);
                    writer.write(CRLF);

                    // 正文（Base64编码，处理长行）
                    String encodedBody = Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
                    // 按76字符一行分割Base64内容
                    encodedBody = encodedBody.replaceAll("(.{76})", "$1" + CRLF);
                    writer.write(encodedBody + CRLF);
                    writer.write("." + CRLF);  // 结束标记
                    writer.flush();

                    // 读取响应
                    String response = readResponse(reader);

                    // 退出
                    sendCommand(writer, "QUIT", reader);
                    // Reached only after QUIT succeeds, so what=1 means the message was accepted
                    // and the session ended cleanly.
                    sendSuccess(handler, "邮件发送成功: " + response);

                } catch (Exception e) {
                    sendError(handler, "邮件发送失败: " + e.getMessage());
                    // The full stack trace goes to the log, while the handler gets only the
                    // message text.
                    Log.e("SMTP", "发送错误", e);
                }
            }
        }.start();

    }

    /**
     * Message.obtain reuses a pooled Message. A null handler makes the call do nothing, so callers
     * may omit one.
     */
    private void sendSuccess(Handler handler, String message) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = message;  // 传递成功消息
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts what=2, the same failure code used by the other sending methods, and does nothing for
     * a null handler.
     */
    private void sendError(Handler handler, String error) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = error;  // 传递错误消息
            handler.sendMessage(msg);
        }
    }
    /**
     * Builds an HTML statement for one period. It starts with details.gett02001() followed by
     * StartSay, then stay days, water readings, totals and per-share amounts in 吨, and power in 度.
     * Values are inserted without HTML escaping, and the markup fits the text/html branch of the
     * Handler overload.
     */
    public String GethtmlBody(Machine_06 details,String StartSay,String EndSay,String StartDate,String EndDate) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html><body>")
                .append("<div style=\"position:relative;font-size:14px;height:auto;padding:15px 15px 10px 15px;z-index:1;zoom:1;line-height:1.7;\">")
                .append("<div>")
                .append("<div>")
                .append(details.gett02001() + StartSay+ ":<br><br>")
                .append("统计期间: " + StartDate + " 到  " + EndDate)
                .append("<br><br>")
                .append("居住天数: " + details.getstayDayS() + " 天")
                .append("<br><br>")
                .append("用水统计")
                .append("<br>")
                .append("开始读数: " + details.getWaterStartNumber() + " 吨,")
                .append("结束读数: " + details.getWaterEndNumber() + " 吨")
                .append("<br>")
                .append("总用水量: " + details.getWatertotalNumber() + " 吨")
                .append("<br>")
                .append("平摊水量: " + details.getwaterAve() + " 吨")
                .append("<br><br>")
                .append("用电统计")
                .append("<br>")
                .append("开始读数: " + details.getPowerStartNumber() + " 度,")
                .append("结束读数: " + details.getPowerEndNumber() + " 度")
                .append("<br>")
                .append("总用电量: " + details.getPowertotalNumber() + " 度")
                .append("<br>")
                .append("平摊电量: " + details.getpowerAve() + " 度")

                .append("<b></b>")
                .append("<p style=\"color:Gray;\">")
                .append(EndSay)
                .append("<br>此为系统自动发送邮件，请勿直接回复")
                .append("</p>")
                .append("</div>")
                .append("</div>")
                .append("</div>")
                .append("</body></html>");

        return htmlBuilder.toString();
    }
    /**
     * Builds a short HTML notice using the same wrapper and gray footer as GethtmlBody, with no
     * figures: StartSay, a fixed test-success line, then EndSay.
     */
    public String TestSuccesshtmlBody(String StartSay,String EndSay) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html><body>")
                .append("<div style=\"position:relative;font-size:14px;height:auto;padding:15px 15px 10px 15px;z-index:1;zoom:1;line-height:1.7;\">")
                .append("<div>")
                .append("<div>")
                .append(StartSay +"<br><br>")
                .append("系统测试成功通知 <br><br>")
                .append("<p style=\"color:Gray;\">")
                .append(EndSay)
                .append("<br>此为系统自动发送邮件，请勿直接回复")
                .append("</p>")
                .append("</div>")
                .append("</div>")
                .append("</div>")
                .append("</body></html>");

        return htmlBuilder.toString();
    }


}
