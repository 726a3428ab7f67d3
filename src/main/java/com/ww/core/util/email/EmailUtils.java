/*
 * Sends plain-text emails by filling a MailSenderInfo and handing it to SimpleMailSender. The
 * context-based constructor presets the SMTP host, port 25, login, sender and a fixed recipient.
 * sendEmail(String) wraps feedback text in a header with the submitter, app version, device model
 * and OS release, while the three-argument form sets recipient, subject and body directly. Both
 * overloads write into the same MailSenderInfo, so values set by one call persist into the next,
 * and both report failure only as a false return.
 */
package com.ww.core.util.email;

import android.content.Context;
import android.os.Build;

import com.ww.core.R;
import com.ww.core.util.DeviceUtil;

public class EmailUtils {
    private Context context ;
    private MailSenderInfo mailInfo;
    private String fromEmail;

    public EmailUtils(Context context, String fromEmail) {
        this.context = context;
        this.fromEmail = fromEmail;
        mailInfo = new MailSenderInfo();
        mailInfo.setMailServerHost("smtp.163.com");
        mailInfo.setMailServerPort("25");
        mailInfo.setUserName("feedback@mail.example");
        mailInfo.setPassword("YOUR_MAIL_PASSWORD");
        mailInfo.setFromAddress("feedback@mail.example");
        mailInfo.setValidate(true);
        mailInfo.setToAddress("support@mail.example");

    }

    /**
     * Takes a fully prepared MailSenderInfo; context and fromEmail stay unset, and the
     * three-argument sendEmail needs neither.
     */
    public EmailUtils(MailSenderInfo mailInfo){
        this.mailInfo = mailInfo;
    }

    public boolean sendEmail(String text) {
        boolean sendSuccess = true;
        try {
            mailInfo.setValidate(true);
            mailInfo.setSubject("来自" + context.getResources().getString(R.string.app_name) + "的反馈");
            String content = "反馈人:" + fromEmail;
            content += "\n反馈版本:" + DeviceUtil.getVersionName(context);
            content += "\n手机型号 :" + Build.MODEL;
            content += "\n系统版本:" + Build.VERSION.RELEASE;
            content += "\n反馈内容:" + text;
            // 设置邮件内容
            mailInfo.setContent(content);
            // 这个类主要来发送邮件
            SimpleMailSender sms = new SimpleMailSender();
            sms.sendTextMail(mailInfo);// 发送文体格式

        } catch (Exception e) {
            e.printStackTrace();
            sendSuccess = false;
        }
        return sendSuccess;
    }

    public boolean sendEmail(String address, String subject, String content) {
        boolean sendSuccess = true;
        try {
            mailInfo.setValidate(true);
            // Overwrites the stored recipient, which later sends on this instance reuse.
            mailInfo.setToAddress(address);
            mailInfo.setSubject(subject);
            mailInfo.setContent(content);
            // 这个类主要来发送邮件
            SimpleMailSender sms = new SimpleMailSender();
            sms.sendTextMail(mailInfo);// 发送文体格式
        } catch (Exception e) {
            e.printStackTrace();
            sendSuccess = false;
        }
        return sendSuccess;
    }


}
