/*
 * Holds fixed choice lists, an age helper, row builders and a skill loader for resume data, all as
 * static members. The choice lists are filled once in static initializers when the class is first
 * initialized. calculateAge turns a birth year and month into an age string. Each build method
 * reads one section model field by field and returns an ordered list of rows, each with a numeric
 * row code, a label, a prompt and the current value. getSkills fills skillCache on first use by
 * parsing the skill.json asset with Gson, separately from the hard-coded defaultSkills list.
 */
package com.obdetix.util;

import com.obdetix.App;
import com.obdetix.entity.BasicInfoModel;
import com.obdetix.entity.EducationBackgroundModel;
import com.obdetix.entity.InfoItemModel;
import com.obdetix.entity.JobIntentionModel;
import com.obdetix.entity.ProjectExperienceModel;
import com.obdetix.entity.SkillModel;
import com.obdetix.entity.WorkExperienceModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every member is static, so no instance is needed. The lists are final only as references: their
 * contents stay mutable, so a change made by any caller is seen by all others.
 */
public class ResumeData {

    //学历
    public static final ArrayList<String> educationLevels = new ArrayList<>();
    static {
        // Entries are added from the lowest level of schooling to the highest, so a higher index
        // in this list means more schooling.
        educationLevels.add("小学");
        educationLevels.add("初中");
        educationLevels.add("中专");
        educationLevels.add("高中");
        educationLevels.add("大专");
        educationLevels.add("本科");
        educationLevels.add("硕士研究生");
        educationLevels.add("博士研究生");
    }

    //婚姻
    public static final ArrayList<String> maritalStatuses = new ArrayList<>();
    static {
        // Four entries, kept in insertion order like every list filled here.
        maritalStatuses.add("未婚");
        maritalStatuses.add("已婚");
        maritalStatuses.add("丧偶");
        maritalStatuses.add("离婚");
    }

    //民族
    public static final ArrayList<String> ethnicGroups = new ArrayList<>();
    static {
        // Fifty-six entries, one per add call, indexed in the order they are added.
        ethnicGroups.add("汉族");
        ethnicGroups.add("蒙古族");
        ethnicGroups.add("回族");
        ethnicGroups.add("藏族");
        ethnicGroups.add("维吾尔族");
        ethnicGroups.add("苗族");
        ethnicGroups.add("彝族");
        ethnicGroups.add("壮族");
        ethnicGroups.add("布依族");
        ethnicGroups.add("朝鲜族");
        ethnicGroups.add("满族");
        ethnicGroups.add("侗族");
        ethnicGroups.add("瑶族");
        ethnicGroups.add("白族");
        ethnicGroups.add("土家族");
        ethnicGroups.add("哈尼族");
        ethnicGroups.add("哈萨克族");
        ethnicGroups.add("傣族");
        ethnicGroups.add("黎族");
        ethnicGroups.add("僳僳族");
        ethnicGroups.add("佤族");
        ethnicGroups.add("畲族");
        ethnicGroups.add("高山族");
        ethnicGroups.add("拉祜族");
        ethnicGroups.add("水族");
        ethnicGroups.add("东乡族");
        ethnicGroups.add("纳西族");
        ethnicGroups.add("景颇族");
        ethnicGroups.add("柯尔克孜族");
        ethnicGroups.add("土族");
        ethnicGroups.add("达斡尔族");
        ethnicGroups.add("仫佬族");
        ethnicGroups.add("羌族");
        ethnicGroups.add("布朗族");
        ethnicGroups.add("撒拉族");
        ethnicGroups.add("毛南族");
        ethnicGroups.add("仡佬族");
        ethnicGroups.add("锡伯族");
        ethnicGroups.add("阿昌族");
        ethnicGroups.add("普米族");
        ethnicGroups.add("塔吉克族");
        ethnicGroups.add("怒族");
        ethnicGroups.add("乌孜别克族");
        ethnicGroups.add("俄罗斯族");
        ethnicGroups.add("鄂温克族");
        ethnicGroups.add("德昂族");
        ethnicGroups.add("保安族");
        ethnicGroups.add("裕固族");
        ethnicGroups.add("京族");
        ethnicGroups.add("塔塔尔族");
        ethnicGroups.add("独龙族");
        ethnicGroups.add("鄂伦春族");
        ethnicGroups.add("赫哲族");
        ethnicGroups.add("门巴族");
        ethnicGroups.add("珞巴族");
        ethnicGroups.add("基诺族");
    }

    //政治面貌
    public static final ArrayList<String> politicalAffiliations = new ArrayList<>();
    static {
        // Thirteen entries, added in the order they are listed.
        politicalAffiliations.add("中共党员");
        politicalAffiliations.add("中共预备党员");
        politicalAffiliations.add("共青团员");
        politicalAffiliations.add("民革党员");
        politicalAffiliations.add("民盟盟员");
        politicalAffiliations.add("民建会员");
        politicalAffiliations.add("民进会员");
        politicalAffiliations.add("农工党党员");
        politicalAffiliations.add("致公党党员");
        politicalAffiliations.add("九三学社社员");
        politicalAffiliations.add("台盟盟员");
        politicalAffiliations.add("无党派人士");
        politicalAffiliations.add("群众");
    }

    //到岗时间
    public static final ArrayList<String> arrivalTimes = new ArrayList<>();
    static {
        // Five entries, ordered from soonest to latest start.
        arrivalTimes.add("随时到岗");
        arrivalTimes.add("一周内到岗");
        arrivalTimes.add("两周内到岗");
        arrivalTimes.add("月内到岗");
        arrivalTimes.add("一个月后到岗");
    }

    //期望薪资
    public static final ArrayList<String> salaryRanges = new ArrayList<>();
    static {
        // The bound is exclusive, so the list runs from "3k" up to "99k", 97 strings in all. For
        // example, i = 3 gives "3k" at index 0, and index n holds (n + 3) + "k".
        for (int i = 3; i < 100; i++) {
            salaryRanges.add(i + "k");
        }
    }

    //职场技能
    public static final ArrayList<SkillModel> defaultSkills = new ArrayList<>();
    static {
        // Each entry gets a title string followed by two links. The second link points to an .mp4
        // file. These defaults are never read by getSkills, which loads its list from the asset
        // instead.
        defaultSkills.add(new SkillModel("招聘面试的技巧有哪些",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1722100790%2C3377058792%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=6e2ae99137b1a35a3b9db298b8cdb09b",
                "https://vd2.bdstatic.com/mda-na7gf85c9srf3d36/sc/cae_h264_delogo/1642901685509997187/mda-na7gf85c9srf3d36.mp4"));

        defaultSkills.add(new SkillModel("如何提高面试技巧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1107758341%2C3386627197%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8bcbd584142be941126fd1bc53c869c6",
                "https://vd3.bdstatic.com/mda-nba144tuj60x0d37/sc/cae_h264_nowatermark_delogo/1644540757542874605/mda-nba144tuj60x0d37.mp4"));

        defaultSkills.add(new SkillModel("五条面试技巧助你上岸",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3821866471%2C399800963%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=7e9f87787ba7699a3473f7fc542f6cb5",
                "https://vd2.bdstatic.com/mda-naq47kab306nh19f/sc/cae_h264_nowatermark_delogo/1643079837230307135/mda-naq47kab306nh19f.mp4"));

        defaultSkills.add(new SkillModel("求职这几个面试技巧，让考官对你刮目相看",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2835181138%2C3635535200%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=b0d686ccdb2db41860cb086f24a53b13",
                "https://vd2.bdstatic.com/mda-mirjssrfz7kvv1yq/sc/cae_h264/1632667084327931350/mda-mirjssrfz7kvv1yq.mp4"));

        defaultSkills.add(new SkillModel("超全！大学生面试技巧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2774083699%2C1701495110%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e63ae89322e133ef2eb5da0efbbf97aa",
                "https://vd2.bdstatic.com/mda-mmakyb9tcfvnwjha/sc/cae_h264/1639272395546615464/mda-mmakyb9tcfvnwjha.mp4"));

        defaultSkills.add(new SkillModel("面试技巧：面试时候的技巧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fa769415f0fa0f8abc3ecd6b67ddb16a2.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=bd7a33653062011f4035c8e70b4ffe65",
                "https://vd2.bdstatic.com/mda-jmrzhyck66tmt793/v1-cae/sc/mda-jmrzhyck66tmt793.mp4"));

        defaultSkills.add(new SkillModel("缓解面试紧张的三个方法",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fd1e33abc58e706ead7a3ddaafd13782d.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=fa3100e932bbb03784eec62d00fa0f93",
                "https://vd2.bdstatic.com/mda-mfbacbd6ppp539xg/sc/cae_h264/1623543693376264973/mda-mfbacbd6ppp539xg.mp4"));

        defaultSkills.add(new SkillModel("单招面试技巧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fbjh%2Fdown%2Fcbcb7f741dc060faabdba463196861cf.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=79f0501c4566d6e52b16abc16f6283e2",
                "https://vd2.bdstatic.com/mda-kep8cdg7qmu1jhzy/hd/mda-kep8cdg7qmu1jhzy.mp4"));

        defaultSkills.add(new SkillModel("六个面试技巧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fvideopic.bdstatic.com%2Fhk%2F2005%2F1590839765fcb1ecf910d727e02d762e01838a1f32.jpg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=a8657c54f4793b24de7f298cfe8740d5",
                "https://vd3.bdstatic.com/mda-kevu87asmabj6hnu/v1-cae/sc/mda-kevu87asmabj6hnu.mp4"));
    }


    /**
     * The age is the difference in calendar years, lowered by one when the month test below
     * decides the birthday has not yet come. No day of month is used and birthMonth is not
     * range-checked. For example, with birthMonth 5 and a current month of 3, the result is the
     * year difference minus one. Any birthMonth above 12 always takes the decrement, because the
     * current month is at most 12.
     */
    public static String calculateAge(int birthYear, int birthMonth)
    {

        // 获取当前日期
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) while birthMonth is 1-based as the pickers
        // store it, so one is added to compare both on the 1 to 12 scale.
        int currentMonth = today.get(Calendar.MONTH) + 1;

        // 计算年龄
        int age = currentYear - birthYear;

        // 出生月份不早于当前月份时，视为还没到生日
        if (currentMonth <= birthMonth) {
            age--; // 年龄减1
        }

        // The age is returned as text rather than an int, ready to put straight into a string
        // field.
        return String.valueOf(age);
    }

    /**
     * Builds sixteen rows in a fixed order, one per field of the model. Moving a line therefore
     * changes the positions of the rows. A null model throws NullPointerException at the first
     * field read.
     */
    public static ArrayList<InfoItemModel> buildBasicInfoItems(BasicInfoModel model) {
        ArrayList<InfoItemModel> list = new ArrayList<>();
        // Row code 0 is used only for this photo row. Its prompt is empty, like every code 1 row.
        list.add(new InfoItemModel(0, "照片", "", model.avatar));
        // Code 1 rows always carry an empty prompt here.
        list.add(new InfoItemModel(1, "性别", "", model.sex));
        // Across all builders, code 2 rows take "请输入…" prompts and code 3 rows take "请选择…"
        // prompts. Code 2 means the kind of row, not a unique id, since it repeats for many
        // fields.
        list.add(new InfoItemModel(2, "姓名", "请输入姓名", model.name));
        list.add(new InfoItemModel(3, "出生年月", "请选择出生年月", model.birthday));
        list.add(new InfoItemModel(2, "手机号", "请输入手机号码", model.mobile));
        list.add(new InfoItemModel(2, "邮箱地址", "请输入邮箱地址", model.email));
        list.add(new InfoItemModel(3, "参加工作时间", "请选择参加工作时间", model.work_experience));
        list.add(new InfoItemModel(3, "最高学历", "请选择最高学历", model.education));
        list.add(new InfoItemModel(2, "身高(cm)", "请输入身高", model.height));
        list.add(new InfoItemModel(2, "体重(kg)", "请输入体重", model.weight));
        list.add(new InfoItemModel(3, "婚姻状态", "请选择婚姻状态", model.marital_status));
        list.add(new InfoItemModel(3, "民族", "请选择民族", model.national));
        list.add(new InfoItemModel(3, "政治面貌", "请选择政治面貌", model.political_landscape));
        list.add(new InfoItemModel(3, "籍贯", "请选择籍贯", model.native_place));
        list.add(new InfoItemModel(3, "所在城市", "请选择所在城市", model.city));
        list.add(new InfoItemModel(2, "个人简介", "请输入个人简介", model.personal_profile));
        return list;
    }

    /**
     * Six rows for one work entry, with the code 1 type row first and the free-text content last.
     */
    public static ArrayList<InfoItemModel> buildWorkExperienceItems(WorkExperienceModel model) {
        ArrayList<InfoItemModel> list = new ArrayList<>();
        list.add(new InfoItemModel(1, "工作类型", "", model.type));
        list.add(new InfoItemModel(2, "公司名称", "请输入公司名称", model.name));
        list.add(new InfoItemModel(2, "职位名称", "请输入职位名称", model.position));
        // Start and end times are copied as stored. Nothing here checks that the end comes after
        // the start.
        list.add(new InfoItemModel(3, "入职时间", "请选择入职时间", model.start_time));
        list.add(new InfoItemModel(3, "离职时间", "请选择离职时间", model.end_time));
        list.add(new InfoItemModel(2, "工作内容", "请输入工作内容", model.content));
        return list;
    }

    /**
     * Six rows for one education entry. This builder has no code 1 row, so the first row is a code
     * 2 school name.
     */
    public static ArrayList<InfoItemModel> buildEducationItems(EducationBackgroundModel model) {
        ArrayList<InfoItemModel> list = new ArrayList<>();
        list.add(new InfoItemModel(2, "学校名称", "请输入学校名称", model.name));
        // Uses code 3 like the highest-education row in buildBasicInfoItems, the field that
        // educationLevels holds choices for.
        list.add(new InfoItemModel(3, "学历", "请选择当前学历", model.education));
        list.add(new InfoItemModel(2, "专业", "请输入所学专业", model.professional));
        list.add(new InfoItemModel(3, "入学时间", "请选择入学时间", model.start_time));
        list.add(new InfoItemModel(3, "毕业时间", "请选择毕业时间", model.end_time));
        list.add(new InfoItemModel(2, "在校经历", "请输入在校经历", model.experience));
        return list;
    }

    /**
     * Five rows for one project entry. It has the same name, role, time range and content shape as
     * a work entry, but no type row.
     */
    public static ArrayList<InfoItemModel> buildProjectItems(ProjectExperienceModel model) {
        ArrayList<InfoItemModel> list = new ArrayList<>();
        list.add(new InfoItemModel(2, "项目名称", "请输入项目名称", model.name));
        list.add(new InfoItemModel(2, "担任角色", "请输入担任角色", model.position));
        list.add(new InfoItemModel(3, "开始时间", "请选择开始时间", model.start_time));
        list.add(new InfoItemModel(3, "结束时间", "请选择结束时间", model.end_time));
        list.add(new InfoItemModel(2, "项目介绍", "请输入项目介绍", model.content));
        return list;
    }

    /**
     * Five rows for the job intention section, with the code 1 work type row first.
     */
    public static ArrayList<InfoItemModel> buildJobIntentionItems(JobIntentionModel model) {
        ArrayList<InfoItemModel> list = new ArrayList<>();
        list.add(new InfoItemModel(1, "工作类型", "", model.work_type));
        list.add(new InfoItemModel(2, "期望职位", "请输入期望职位", model.expected_position));
        list.add(new InfoItemModel(3, "意向城市", "请选择意向城市", model.intention_city));
        // Code 3, in the same way as the other select rows. Its value is compared with nothing
        // here, so it need not match an entry in salaryRanges.
        list.add(new InfoItemModel(3, "期望薪资", "请选择期望薪资", model.expected_salary));
        list.add(new InfoItemModel(3, "到岗时间", "请选择到岗时间", model.arrival_time));
        return list;
    }


    /**
     * Public and not final, so getSkills can replace the whole list after parsing. Any caller that
     * kept the old empty list will not see that new list.
     */
    public static ArrayList<SkillModel> skillCache = new ArrayList<>();

    /**
     * Returns the cached list, loading and parsing the asset only while the cache is empty. If the
     * asset parses to an empty array, the cache stays empty and every call reads and parses the
     * file again.
     */
    public static ArrayList<SkillModel> getSkills(){
        if (skillCache.isEmpty()) {
            String json = readSkillJson();
            Gson gson = new Gson();
            // Generic types are erased at runtime, so the anonymous TypeToken subclass carries
            // ArrayList<SkillModel> to Gson. Without it, Gson could not know to build SkillModel
            // elements. The parsed result replaces the cache reference rather than being added to
            // the old list.
            skillCache = gson.fromJson(json, new TypeToken<ArrayList<SkillModel>>() {
            }.getType());
        }

        return skillCache;
    }

    /**
     * Reads the whole skill.json asset into one string through the application context returned by
     * App.getContext().
     */
    private static String readSkillJson(){
        StringBuilder stringBuilder = new StringBuilder();
        // Try-with-resources closes the reader, and so the asset stream, even when reading throws.
        // InputStreamReader here decodes with the platform default charset.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(App.getContext().getAssets().open("skill.json")))) {
            String line;
            while ((line = bufferedReader.readLine()) != null){
                // Lines are joined without their line breaks. Valid JSON still parses after this,
                // because line breaks between tokens are only whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A failure to open or read the asset is only printed. It is not rethrown, so the
            // method still returns normally.
            e.printStackTrace();
        }

        // After a failure this holds whatever was read before the error, which is empty if the
        // asset could not be opened.
        return stringBuilder.toString();
    }
}
